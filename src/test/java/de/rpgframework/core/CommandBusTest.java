/*
 * Checks how the static CommandBus chooses a listener and what it returns. Listeners registered on
 * the shared bus would outlive a test, so each test registers inside try and unregisters in
 * finally. Each Probe answers only for its own source object.
 */
package de.rpgframework.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class CommandBusTest {

	/** Answers only commands from its own test's source, so other tests' commands pass by */
	static class Probe implements CommandBusListener {
		Object src; boolean willing; CommandResult answer; int handled;
		Probe(Object src, boolean willing, CommandResult answer) { this.src = src; this.willing = willing; this.answer = answer; }
		public boolean willProcessCommand(Object s, CommandType type, Object... values) {
			// With this test's source and no values, the probe throws while judging. The second
			// fire in the first test relies on this.
			if (s==src && values.length==0) throw new ArrayIndexOutOfBoundsException(0);
			return s==src && willing;
		}
		/**
		 * Counts every call, willing or not, so handled shows whether the bus called this
		 * listener.
		 */
		public CommandResult handleCommand(Object s, CommandType type, Object... values) { handled++; return answer; }
	}

	@Test
	void firstWillingListenerHandlesTheCommand() {
		Object src = new Object();
		CommandResult first = new CommandResult(CommandType.ENCODE, new byte[0]);
		Probe unwilling = new Probe(src, false, null);
		Probe willing1  = new Probe(src, true, first);
		Probe willing2  = new Probe(src, true, new CommandResult(CommandType.ENCODE, true));
		try {
			CommandBus.registerBusCommandListener(unwilling);
			CommandBus.registerBusCommandListener(willing1);
			CommandBus.registerBusCommandListener(willing2);
			// Listeners are asked in registration order. The unwilling one is skipped, willing1
			// answers, and willing2 is never asked to handle. The result is the very object that
			// willing1 returned.
			assertSame(first, CommandBus.fireCommand(src, CommandType.ENCODE, "x"));
			assertEquals(0, unwilling.handled);
			assertEquals(0, willing2.handled);
			// A listener failing to judge the command counts as unwilling
			CommandResult none = CommandBus.fireCommand(src, CommandType.ENCODE);
			assertFalse(none.wasProcessed());
		} finally {
			CommandBus.unregisterBusCommandListener(unwilling);
			CommandBus.unregisterBusCommandListener(willing1);
			CommandBus.unregisterBusCommandListener(willing2);
		}
	}

	@Test
	void resultIsNeverNull() {
		Object src = new Object();
		// No listener answers for this source, yet the bus still returns a result.
		CommandResult nobody = CommandBus.fireCommand(src, CommandType.PRINT, "x");
		assertNotNull(nobody);
		assertFalse(nobody.wasProcessed());

		Probe answersNull = new Probe(src, true, null);
		try {
			CommandBus.registerBusCommandListener(answersNull);
			CommandResult result = CommandBus.fireCommand(src, CommandType.DECODE, "x");
			assertEquals(1, answersNull.handled);
			// The listener was called once but returned null. The bus is expected to give back a
			// result that reports not processed.
			assertFalse(result.wasProcessed());
		} finally {
			CommandBus.unregisterBusCommandListener(answersNull);
		}
	}

}
