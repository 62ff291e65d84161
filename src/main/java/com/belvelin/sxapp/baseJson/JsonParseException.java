/*
 * Marks a response body that could not be parsed into the expected type.
 */
package com.belvelin.sxapp.baseJson;

public class JsonParseException extends Exception {
}
