package com.fenvonix.common.map.direction;

/**
 * Holder of Step's "end_location" object. None of its fields is read.
 */
public class End_location {
}
