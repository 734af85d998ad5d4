package org.cymeren.splittermond.gamemaster.print;

/**
 * The GM sheet shares colour schemes, fonts and the print bundle with the character sheet.
 */
public class CharacterPrintUtil extends org.cymeren.splimo.print.CharacterPrintUtil {
}
