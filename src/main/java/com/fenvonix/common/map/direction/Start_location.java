package com.fenvonix.common.map.direction;

/**
 * Holder of Step's "start_location" object. None of its fields is read.
 */
public class Start_location {
}
