package com.jalnoren.plugin.parentcenter.bean;

/**
 * An item of the parent-center server's JSON; its fields are those its screens read.
 */
public class AdBean {
}
