package de.rpgframework.character;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.character.CharacterHandle.Format;
import de.rpgframework.character.CharacterHandle.Type;
import de.rpgframework.core.RoleplayingSystem;

class CharacterProviderTest {

	@Test
	void savingWithoutFileNameReplacesAndTheDataDirectoryIsReread() throws IOException {
		CharacterProvider provider = FrameworkTestSupport.boot().getCharacterService();
		FrameworkTestSupport.newDataDirectory();
		CharacterHandle handle = provider.createCharacter("Ana", RoleplayingSystem.CORIOLIS);
		provider.addAttachment(handle, Type.CHARACTER, Format.RULESPECIFIC, "Ana.xml", new byte[]{1});
		provider.addAttachment(handle, Type.CHARACTER, Format.RULESPECIFIC, null, new byte[]{2});
		provider.addAttachment(handle, Type.CHARACTER, Format.IMAGE, null, new byte[]{3});
		provider.renameCharacter(handle, "Bea");

		List<CharacterHandle> stored = provider.getCharacters();
		assertEquals(1, stored.size());
		CharacterHandle read = stored.get(0);
		assertEquals("Bea", read.getName());
		assertEquals(RoleplayingSystem.CORIOLIS, read.getRuleIdentifier());
		Attachment xml = read.getFirstAttachment(Type.CHARACTER, Format.RULESPECIFIC);
		assertEquals("Ana.xml", xml.getFilename());
		assertArrayEquals(new byte[]{2}, xml.getData());
		assertArrayEquals(new byte[]{3}, read.getImage());

		provider.removeAttachment(read, read.getFirstAttachment(Type.CHARACTER, Format.IMAGE));
		assertNull(provider.getCharacters().get(0).getImage());

		FrameworkTestSupport.newDataDirectory();
		assertTrue(provider.getCharacters().isEmpty());
	}

}
