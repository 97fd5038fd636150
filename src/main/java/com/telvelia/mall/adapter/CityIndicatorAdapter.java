/*
 * Declares a class with no members.
 */
package com.telvelia.mall.adapter;

public class CityIndicatorAdapter {
}
