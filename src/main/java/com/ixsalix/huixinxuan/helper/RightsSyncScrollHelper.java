/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.ixsalix.huixinxuan.helper;

public class RightsSyncScrollHelper {
}
