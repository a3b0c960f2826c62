package com.jalnoren.plugin.parentcenter.base;

/**
 * One downloaded sub-package (小包): its folder, total size in bytes and whether it is checked
 * for the one-key clean.
 */
public class SonPackageBean {
    /**
     * Only checked can change; name, path and size are fixed when the bean is created.
     */
    private final String name;
    private final String path;
    /**
     * Total size in bytes, formatted only when displayed.
     */
    private final long packSize;
    /**
     * Starts unchecked; the adapter flips it on each tap.
     */
    private boolean checked;

    public SonPackageBean(String name, String path, long packSize) {
        this.name = name;
        this.path = path;
        this.packSize = packSize;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getPackSize() {
        return packSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
