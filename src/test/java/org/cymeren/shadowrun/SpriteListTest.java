package org.cymeren.shadowrun;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.cymeren.simplepersist.Persister;
import org.junit.jupiter.api.Test;

/**
 * SpriteList, a class that is itself a list, read from hand-written XML and written back.
 */
class SpriteListTest {

	@Test
	void roundTrip() throws Exception {
		String xml = """
				<?xml version="1.0" encoding="UTF-8"?>
				<sprites>
					<sprite id="courier"/>
					<sprite id="fault"/>
				</sprites>
				""";
		Persister persister = new Persister();
		SpriteList list = persister.read(SpriteList.class, xml.getBytes(StandardCharsets.UTF_8));
		assertEquals("fault", list.get(1).getId());
		assertEquals(xml, new String(persister.write(list), StandardCharsets.UTF_8));
	}

}
