/*
 * Sets the default locale to Traditional Chinese before PeppermintLanguageResource is first used,
 * then checks that it returns its Chinese permission texts and that both request texts carry the
 * game name from the first request.
 */
package com.daldavel.peppermint.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class PeppermintLanguageResourceTest {

	@BeforeClass
	public static void taiwanDevice() {
		// The language is read once, when the class is first used.
		Locale.setDefault(Locale.TRADITIONAL_CHINESE);
	}

	@Test
	public void listedLanguageGivesItsOwnTextsAndTheFirstGameName() {
		assertEquals("設置", PeppermintLanguageResource.getPermissionSettingsText());
		assertEquals("確認", PeppermintLanguageResource.getPermissionOkText());
		assertEquals("為同步通訊錄，請允許Kick Off的電話讀取權限。",
				PeppermintLanguageResource.getRequestPhoneText("Kick Off"));
		// The name given here is not used: the text still holds "Kick Off", the name from the
		// earlier call.
		assertEquals("為同步通訊錄，請允許Kick Off的通訊錄讀取權限。",
				PeppermintLanguageResource.getRequestContactsText("Another Game"));
	}
}
