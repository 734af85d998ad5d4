/*
 * Empty abstract base shared by requirement kinds such as attribute requirements.
 */
package org.cymeren.ubiquity.requirements;

public abstract class Requirement {

}
