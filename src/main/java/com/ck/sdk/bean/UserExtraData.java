/*
 * Has no fields; ICKSDK.submitExtraData takes it as its argument.
 */
package com.ck.sdk.bean;

public class UserExtraData {
}
