package com.fenvonix.common.map.direction;

/**
 * Holder of Step's "duration" object. None of its fields is read.
 */
public class Duration {
}
