/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.bratavik.lottery.match.widgets.extra;

public class Spacer {
}
