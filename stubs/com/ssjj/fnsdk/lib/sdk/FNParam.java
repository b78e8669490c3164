/*
 * Stand-in for the FN SDK library's parameter map of text values.
 */
package com.ssjj.fnsdk.lib.sdk;

import java.util.HashMap;

public class FNParam extends HashMap<String, String> {
}
