/*
 * Declares an empty class with no fields or methods.
 */
package com.bratavik.lottery.push.services;

public class EmptyPushService {
}
