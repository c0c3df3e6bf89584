/*
 * Declares an empty class with no members.
 */
package com.bratavik.lottery.betting.digit.general.fc3d.view;

public class Fc3DPlaceholder {

}
