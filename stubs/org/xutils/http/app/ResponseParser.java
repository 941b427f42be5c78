/*
 * Stand-in for xUtils 3's ResponseParser: turns a text response into the callback's result type.
 */
package org.xutils.http.app;

import java.lang.reflect.Type;

public interface ResponseParser {

    Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable;
}
