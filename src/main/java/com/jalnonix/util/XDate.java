/*
 * Declares the XDate class, which has no members.
 */
package com.jalnonix.util;

public class XDate {
}
