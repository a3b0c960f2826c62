package com.jalnoren.plugin.parentcenter.bean;

/**
 * Paged answer of the post reply list.
 */
public class PostRespBean<T> {
}
