/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.jaltatec.service_message.bean;

public class ServiceMessageEvent {
}
