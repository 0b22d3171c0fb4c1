package com.daldavel.peppermint.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class PeppermintLanguageResourceTest {

	@BeforeClass
	public static void germanDevice() {
		// The language is read once, when the class is first used.
		Locale.setDefault(Locale.GERMAN);
	}

	@Test
	public void listedLanguageGivesItsOwnTextsAndTheFirstGameName() {
		assertEquals("Zurück zum Spiel", PeppermintLanguageResource.getBacktoGameText());
		assertEquals("Einstellungen", PeppermintLanguageResource.getPermissionSettingsText());
		assertEquals("Zugriff auf das Gerät erlauben, um dieses mit Kick Off zu verbinden.",
				PeppermintLanguageResource.getRequestPhoneText("Kick Off"));
		assertEquals("Zugriff auf die Kontaktliste erlauben, um diese mit Kick Off zu verbinden.",
				PeppermintLanguageResource.getRequestContactsText("Another Game"));
	}
}
