/*
 * Carries no data; CKSDK hands a new one over after a successful init.
 */
package com.ck.sdk;

public class InitResult {
}
