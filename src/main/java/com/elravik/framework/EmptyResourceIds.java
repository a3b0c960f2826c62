/*
 * Declares a final public class with no fields or methods.
 */
package com.elravik.framework;

public final class EmptyResourceIds {
}
