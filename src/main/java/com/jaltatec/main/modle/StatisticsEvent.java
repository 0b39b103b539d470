/*
 * Empty public class: instances carry nothing but their type.
 */
package com.jaltatec.main.modle;

public class StatisticsEvent {
}
