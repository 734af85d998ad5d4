package org.cymeren.shadowrun;

/**
 * A program that runs on a matrix device.
 */
public class Program extends KeyedPluginData {

}
