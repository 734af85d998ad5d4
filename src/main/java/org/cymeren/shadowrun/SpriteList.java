/*
 * Lets a list of sprites be stored under a "sprites" root, each entry written as a "sprite"
 * element.
 */
package org.cymeren.shadowrun;

import java.util.ArrayList;

import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;

@ElementList(entry="sprite",type=Sprite.class)
@Root(name="sprites")
//--------------------------------------------------------------------
public class SpriteList extends ArrayList<Sprite> {
}
