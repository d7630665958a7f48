// Stand-in for the outside class JNIException: the code only binds or constructs it and calls no member.
package com.mathworks.instutil;

public class JNIException extends Exception {
}
