/*
 * Pairs a file id, inherited from BaseResponse, with one string value, both defaulting to empty
 * strings.
 */
package com.cloud.sdk.upload.api.response;

public class ListItem extends BaseResponse {

    private String value = "";

    public ListItem() {
        super();
        fileId = "";
        value = "";
    }

    /**
     * The implicit no-argument super constructor still runs first.
     */
    public ListItem(String fileId, String value) {
        this.fileId = fileId;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
