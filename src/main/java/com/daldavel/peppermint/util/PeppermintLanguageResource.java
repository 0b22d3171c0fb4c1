/*
 * Supplies localized interface and permission-prompt texts for one language, chosen from the
 * default locale when the class loads. Each table holds one string per language slot.
 * detectLanguageIndex picks the slot once, and every getter returns that slot, or slot 0 when a
 * table's length differs from TEXT_COUNT. Texts that name the game are built per instance: the
 * first getInstance call stores the game name in a static field and then constructs the single
 * instance, whose field initializers format the three request templates with that name. Later
 * calls reuse that instance, so the first game name passed is the one that appears in all request
 * texts.
 */
package com.daldavel.peppermint.util;

import java.util.Locale;

/**
 * All tables and getters are static except the three formatted request arrays, which exist only on
 * the shared instance made by getInstance.
 */
public class PeppermintLanguageResource {
	/**
	 * Volatile so that a thread which sees a non-null value in the unlocked check of getInstance
	 * also sees the instance's formatted arrays fully built.
	 */
	private static volatile PeppermintLanguageResource instance = null;
	
	/**
	 * Written only in getInstance, just before the instance is constructed, and read by the
	 * instance field initializers. It holds the name from the creating call, or stays null if the
	 * instance is never built.
	 */
	private static String gameName;
	
	/**
	 * Plain labels, one per slot in the order documented on TEXT_COUNT; getBacktoGameText returns
	 * an entry unchanged.
	 */
	private static final String [] backToGameTexts = {"Back to Game", "Back to Game", "Back to Game", "Back to Game",	
		"ゲームへ戻る",	"Назад к игре",	"Retour au jeu", "Zurück zum Spiel", "Back to Game", "Back to Game", "Back to Game", "Back to Game", "Back to Game",
		"Back to Game",	"Back to Game",	"Back to Game"
	};

	/**
	 * Read by getPermissionSettingsText, with the same slot order as every other table.
	 */
	private static final String [] settingsTexts = {"Settings", "설정",	"设置",	"設置",	"設定", "Настройки", "Paramètres", "Einstellungen",	"Configuraciones", "Configuração", "Pengaturan", "Tetapan",
		"ตั้งค่า", "Cài Đặt", "Impostazioni", "Ayarlar"
	};
	
	/**
	 * Read by getPermissionOkText.
	 */
	private static final String [] okTexts = {"OK", "확인",	"确认",	"確認",	"OK", "OK",	"OK", "OK",	"OK", "OK",	"OK", "OK", "OK",
		"OK", "Consenti", "İzin ver"
	};
 
	/**
	 * Each entry takes the game name through its %s placeholder.
	 */
	private static final String [] requestPhoneTextFormat = {"Allow access to the phone to connect it with %s.",
		"주소록 연동을 위해 %s의 전화 권한을 허용해주세요.",
		"为同步通讯录，请允许%s的电话访问权限。",
		"為同步通訊錄，請允許%s的電話讀取權限。",
		"電話帳の連動のため%sの電話へのアクセスを許可します。",
		"Подтвердите доступ к Вашему устройству для соединения с %s.",
		"Permettre l'accès au téléphone pour se connecter à %s.",
		"Zugriff auf das Gerät erlauben, um dieses mit %s zu verbinden.",
		"Permitir acceso al teléfono para conectarlo al %s.",
		"Permitir acesso ao telefone para conectar com %s.",
		"Izinkan akses ke perangkat untuk menyambungkan dengan %s.",
		"Benarkan akses kepada\u00a0telefon untuk menyambungkannya kepada %s.",
		"อนุญาตให้เข้าถึง โทรศัพท์ เพื่อเชื่อมต่อกับ %s.",
		"Cho phe\u0301p truy c\u00e2\u0323p \u0111i\u00ea\u0323n thoa\u0323i \u0111\u00ea\u0309 k\u00ea\u0301t n\u00f4\u0301i v\u01a1\u0301i %s.",
		"Dai l'accesso alla funzione Telefono per sincronizzare i contatti. %s",
		"Adres defteri senkronu için lütfen telefon özelliğine erişim izni ver. %s"
	};

	/**
	 * Formatted into requestContactsTexts when the instance is built, with a single argument. An
	 * entry holding a second format specifier would make String.format throw during construction.
	 */
	private static final String [] requestContactsTextFormat = {"Allow access to the address book to connect it with %s .",
		"주소록 연동을 위해 %s의 주소록 권한을 허용해주세요.",
		"为同步通讯录，请允许%s的通讯录访问权限。",
		"為同步通訊錄，請允許%s的通訊錄讀取權限。",
		"電話帳の連動のため%sの電話帳へのアクセスを許可します。",
		"Подтвердите доступ к Вашим контактам для соединения с %s .",
		"Permettre l'accès au carnet d'adresse pour se connecter à %s .",
		"Zugriff auf die Kontaktliste erlauben, um diese mit %s zu verbinden.",
		"Permitir acceso al libro de contactos para conectarlo con %s .",
		"Permitir acesso ao livro de endereços para conectar com %s .",
		"Izinkan akses ke Kontak untuk menyambungkan dengan %s .",
		"Benarkan akses kepada kenalan untuk menyambungkannya kepada %s .",
		"อนุญาตให้เข้าถึง สมุดรายชื่อ เพื่อเชื่อมต่อกับ %s .",
		"Cho phe\u0301p truy c\u00e2\u0323p danh ba\u0323 \u0111\u00ea\u0309 k\u00ea\u0301t n\u00f4\u0301i v\u01a1\u0301i %s .",
		"Dai l'accesso ai contatti per sincronizzare i contatti. %s",
		"Adres defteri senkronu için lütfen adres defterine erişim izni ver. %s"
	};

	/**
	 * Formatted into requestPhoneNContactsTexts with the single game-name argument, under the same
	 * one-specifier rule as the other templates.
	 */
	private static final String[] requestPhoneNContactsTextFormat = {"Allow access to the address book and phone to connect it with %s.",
		"주소록 연동을 위해 %s의 전화, 주소록 권한을 허용해주세요.",
		"为同步通讯录，请允许%s的电话、通讯录访问权限。",
		"為同步通訊錄，請允許%s的電話、通訊錄讀取權限。",
		"電話帳の連動のため%sの電話と電話帳へのアクセスを許可します。",
		"Подтвердите доступ к Вашим контактам и устройству для соединения с %s.",
		"Permettre l'accès au carnet d'adresse et au téléphone pour se connecter à %s.",
		"Zugriff auf die Kontaktliste und das Gerät erlauben, um diese mit %s zu verbinden.",
		"Permitir acceso al libro de contactos y el teléfono para conectarlo al %s.",
		"Permitir acesso ao livro de endereços e telefone para conectar com %s.",
		"Izinkan akses ke Kontak dan perangkat untuk menyambunkan dengan %s.",
		"Benarkan akses kepada kenalan dan telefon\u00a0untuk menyambungkannya kepada %s.",
		"อนุญาตให้เข้าถึง สมุดรายชื่อและโทรศัพท์ เพื่อเชื่อมต่อกับ %s.",
		"Cho phe\u0301p truy c\u00e2\u0323p danh ba\u0323 va\u0300 \u0111i\u00ea\u0323n thoa\u0323i \u0111\u00ea\u0309 k\u00ea\u0301t n\u00f4\u0301i v\u01a1\u0301i %s.",
		"Dai l'accesso al Telefono e ai contatti per sincronizzare i contatti. %s",
		"Adres defteri senkronu için lütfen telefon özelliği ve adres defterine erişim izni ver. %s"
	};
	
	/**
	 * Returned by getPermissionAddressText.
	 */
	private static final String [] permissionAddressTexts = {"Request permission to access the address book to update the Friend List.",
		"친구 목록 업데이트를 위해 주소록 접근 권한을 요청합니다.",
		"为更新好友目录，将进行访问通讯录的权限申请。",
		"為了新增好友目錄, 請允許存取通訊錄",
		"友達リストをアップデートするために電話帳へのアクセスを要請します。",
		"Пожалуйста, выберите \"Разрешить\", чтобы обновить список друзей. ",
		"Demande de permission d'accéder au carnet d'adresses pour mettre à jour la liste d'amis.",
		"Erbitte Zugriff auf Kontakte, um die Freundesliste aktualisieren zu können.",
		"Solicitar permiso para accesar el libro de direcciones para actualizar la Lista de Amigos.",
		"Solicite permissão para acessar o livro de endereço para atualizar a Lista de AMigos.",
		"Meminta izin untuk mengakses daftar kontak untuk update Daftar Teman.",
		"Meminta kebenaran untuk mengakses kenalan untuk mengemaskini Senarai Kawan.",
		"ยื่นขออนุญาตในการเข้าใช้ สมุดรายชื่อเพื่ออัพเดตรายชื่อเพื่อน",
		"Yêu cầu quyền truy cập vào danh bạ để tiến hành cập nhật Danh Sách Bạn Bè.",
		"Abbiamo bisogno del permesso di accedere ai contatti per aggiornare la lista dei tuoi amici.",
		"Arkadaş listesini güncellemek için adres defterine erişim onayına ihtiyacımız var."
	};
	
	/**
	 * Returned by getPermissionRemindAddressText.
	 */
	private static final String [] permissionRemindAddressTexts = {"Please select \"Allow\" to update the Friend List.",
		"친구 목록을 업데이트 하려면 허용을 선택해주세요.",
		"若要更新好友目录，请选择允许。",
		"如果要新增好友, 請選擇\"同意\"",
		"友達リストをアップデートするために\"許可\"を選択してください。",
		"Пожалуйста, выберите \"Разрешить\", чтобы обновить список друзей. ",
		"Selectionne \"j'accepte\" pour mettre à jour la liste d'amis.",
		"Bitte wähle „Zulassen\", um deine Freundesliste zu aktualisieren.",
		"Favor de seleccionar \"Permitir\" para actualizar su Lista de Amigos.",
		"Por favor, selecione \"Permitir\" para atualizar a Lista de Amigos.",
		"Harap pilih \"Izinkan\" untuk update Daftar Teman",
		"Sila pilih \"Benarkan\" untuk mengemaskini Senarai Kawan.",
		"กรุณาเลือก \"อนุญาต\" เพื่ออัพเดตรายชื่อเพื่อน",
		"Vui lòng chọn \"Cho phép\" để cập nhật Danh Sách Bạn Bè.",
		"Tocca \"Consenti\" per aggiornare la tua lista amici.",
		"Lütfen 'İzin ver' butonuna basarak arkadaş listeni güncelle."
	};
	
	/**
	 * Returned by getPermissionRquestAllowText.
	 */
	private static final String [] permissionRequestAllowTexts = {"Please give permission in the settings.",
		"설정에서 권한 승인을 해주세요.",
		"请在设置中进行权限允许。",
		"請在\"設定\"開啟權限以便遊戲順利進行.",
		"設定で権限承認を行ってください。",
		"Пожалуйста, дайте разрешение в найстройках.",
		"Donne la permission dans les paramètres.",
		"Bitte erteile die Erlaubnis in den Einstellungen.",
		"Favor de dar permiso en las configuraciones.",
		"Por favor, dê permissão nas configurações.",
		"Harap beri izin di pengaturan.",
		"Sila berikan kebenaran dalam tetapan.",
		"กรุณาอนุญาตเข้าใช้งานใน การตั้งค่า",
		"Vui lòng cấp quyền ở mục cài đặt",
		"Completa l'impostazione dei tuoi permessi.",
		"Lütfen onay ayarlarını tamamla."
	};
	
	
	/**
	 * Returned by getPermissionRquestText.
	 */
	private static final String [] permissionRequestTexts = {"Request Permission", "권한 요청", "权限申请", "權限申請", "要請許可",
		"Запрос на разрешение", "Demande de permission", "Erlaubnis anfragen", "Solicitar Permiso", "Solicitar Permissão",
		"Meminta Izin", "Meminta Kebenaran", "\u0e22\u0e37\u0e48\u0e19\u0e02\u0e2d\u0e2d\u0e19\u0e38\u0e38\u0e0d\u0e32\u0e15", "Yêu Cầu Cấp Quyền", "Richiesta permesso", "İzin talebi"
	};
	
	/**
	 * Every text array is expected to hold this many entries, one per language slot, in the order
	 * given by detectLanguageIndex: en, ko, then Chinese for CN and for TW, ja, ru, fr, de, es, pt,
	 * id, ms, th, vi, it, tr. If a language is added or removed, this count and each array must change
	 * together, or the getters fall back to English.
	 */
	private static final int TEXT_COUNT = 16;
	
	/**
	 * Evaluated once during class initialization, so changing the default locale afterwards does
	 * not change the slot while the class stays loaded. detectLanguageIndex reads only Locale, not
	 * the tables, so its place among the fields does not affect it.
	 */
	private static final int LANGUAGE_INDEX = detectLanguageIndex();
	
	/**
	 * Maps the default locale's language code, and for Chinese its country, to a slot in the text
	 * arrays. The match ignores case. Any code not listed falls back to slot 0, the English text.
	 * The numbers returned here must stay in the same order as the entries of every text array.
	 * Indonesian is matched by its old code "in" as well as by "id".
	 */
	private static int detectLanguageIndex(){
		String language = Locale.getDefault().getLanguage();
		// A null language is treated as English, which lands on the same slot as an unmatched
		// code.
		if (language == null){
			language = "en";
		}
		int index = 0; 
		if (language.equalsIgnoreCase("en")){
			index = 0;
		} else if (language.equalsIgnoreCase("ko")){
			index = 1;
		} else if (language.equalsIgnoreCase("zh") && Locale.getDefault().getCountry().equalsIgnoreCase("CN")){
			index = 2;
		} else if (language.equalsIgnoreCase("zh") && Locale.getDefault().getCountry().equalsIgnoreCase("TW")){
			index = 3;
		} else if (language.equalsIgnoreCase("ja")){
			index = 4;
		} else if (language.equalsIgnoreCase("ru")){
			index = 5;
		} else if (language.equalsIgnoreCase("fr")){
			index = 6;
		} else if (language.equalsIgnoreCase("de")){
			index = 7;
		} else if (language.equalsIgnoreCase("es")){
			index = 8;
		} else if (language.equalsIgnoreCase("pt")){
			index = 9;
		} else if (language.equalsIgnoreCase("id") || language.equalsIgnoreCase("in")){
			index = 10;
		} else if (language.equalsIgnoreCase("ms")){
			index = 11;
		} else if (language.equalsIgnoreCase("th")){
			index = 12;
		} else if (language.equalsIgnoreCase("vi")){
			index = 13;
		} else if (language.equalsIgnoreCase("it")){
			index = 14;
		} else if (language.equalsIgnoreCase("tr")){
			index = 15;
		}
		
		// The result is always between 0 and 15, so it is in range for any table of TEXT_COUNT
		// entries.
		return index;
	}
	
	/**
	 * Every getter below follows the same pattern: start from slot 0 and switch to LANGUAGE_INDEX
	 * only when the table length equals TEXT_COUNT. For example, a de_DE default locale gives
	 * index 7, so this returns "Zurück zum Spiel".
	 */
	public static String getBacktoGameText(){
		String text = backToGameTexts[0];
		
		// This equality test is what keeps LANGUAGE_INDEX in range. A shorter table would
		// otherwise throw ArrayIndexOutOfBoundsException for a high slot, and a longer table also
		// falls back to slot 0.
		if (backToGameTexts.length == TEXT_COUNT){
			text = backToGameTexts[LANGUAGE_INDEX];
		}
		
		return text;
	}
	
	/**
	 * Returns the one shared instance, creating it on the first call with double-checked locking.
	 * The gameName argument takes effect only on the call that creates the instance; arguments on
	 * later calls are ignored without any signal.
	 */
	public static PeppermintLanguageResource getInstance(String gameName){
		// The unlocked check skips synchronization once the instance exists.
		if (null == instance){
			synchronized(PeppermintLanguageResource.class){
				// The second check inside the lock stops a thread that passed the first check
				// alongside another thread from building a second instance.
				if (null == instance){
					// Must come before the constructor, because the initializers of the three
					// request arrays read this static field while the instance is built. Reversing
					// the order would format them with the old value, null on first use, which %s
					// renders as the text "null".
					PeppermintLanguageResource.gameName = gameName;
					instance = new PeppermintLanguageResource();
				}
			}
		}
		return instance;
	}
	
	public static String getPermissionAddressText(){
		String text = permissionAddressTexts[0];
		
		if (permissionAddressTexts.length == TEXT_COUNT){
			text = permissionAddressTexts[LANGUAGE_INDEX];
		}
		
		return text;
	}
	
	public static String getPermissionOkText(){
		String text = okTexts[0];
		
		if (okTexts.length == TEXT_COUNT){
			text = okTexts[LANGUAGE_INDEX];
		}
		
		return text;
	}
	
	public static String getPermissionRemindAddressText(){
		String text = permissionRemindAddressTexts[0];
		
		if (permissionRemindAddressTexts.length == TEXT_COUNT){
			text = permissionRemindAddressTexts[LANGUAGE_INDEX];
		}
		
		return text;
	}
	
	public static String getPermissionRquestAllowText(){
		String text = permissionRequestAllowTexts[0];
		
		if (permissionRequestAllowTexts.length == TEXT_COUNT){
			text = permissionRequestAllowTexts[LANGUAGE_INDEX];
		}
		
		return text;
	}
	
	public static String getPermissionRquestText(){
		String text = permissionRequestTexts[0];
		
		if (permissionRequestTexts.length == TEXT_COUNT){
			text = permissionRequestTexts[LANGUAGE_INDEX];
		}
		
		return text;
	}
	
	/**
	 * Same slot rule as getBacktoGameText, applied to settingsTexts.
	 */
	public static String getPermissionSettingsText(){
		String text = settingsTexts[0];
		
		if (settingsTexts.length == TEXT_COUNT){
			text = settingsTexts[LANGUAGE_INDEX];
		}
		
		return text;
	}
	
	/**
	 * Builds or reuses the shared instance, then picks its formatted contacts text. For example,
	 * with an English locale, getRequestPhoneText("Alpha") followed by
	 * getRequestContactsText("Beta") returns the contacts text naming Alpha, because the instance
	 * already exists.
	 */
	public static String getRequestContactsText(String gameName){
		PeppermintLanguageResource instance = getInstance(gameName);
		String text = instance.requestContactsTexts[0];
		
		// The instance arrays are literals with sixteen entries, so this check passes while
		// TEXT_COUNT is 16.
		if (instance.requestContactsTexts.length == TEXT_COUNT){
			text = instance.requestContactsTexts[LANGUAGE_INDEX];
		}
		
		return text;
	}
	
	/**
	 * Same flow as getRequestContactsText; the name comes from whichever call created the
	 * instance.
	 */
	public static String getRequestPhoneNContactsText(String gameName){
		PeppermintLanguageResource instance = getInstance(gameName);
		String text = instance.requestPhoneNContactsTexts[0];
		
		if (instance.requestPhoneNContactsTexts.length == TEXT_COUNT){
			text = instance.requestPhoneNContactsTexts[LANGUAGE_INDEX];
		}
		
		return text;
	}
	
	/**
	 * Same flow as getRequestContactsText, reading requestPhoneTexts.
	 */
	public static String getRequestPhoneText(String gameName){
		PeppermintLanguageResource instance = getInstance(gameName);
		String text = instance.requestPhoneTexts[0];
		
		if (instance.requestPhoneTexts.length == TEXT_COUNT){
			text = instance.requestPhoneTexts[LANGUAGE_INDEX];
		}
		
		return text;
	}
	
	/**
	 * Formatted once, at construction, from requestPhoneTextFormat and the static gameName.
	 * Because the sixteen indexes are fixed, a template array with fewer entries makes
	 * construction throw ArrayIndexOutOfBoundsException, and adding a language needs a new line
	 * here.
	 */
	private String[] requestPhoneTexts = {
			String.format(requestPhoneTextFormat[0], gameName),
			String.format(requestPhoneTextFormat[1], gameName),
			String.format(requestPhoneTextFormat[2], gameName),
			String.format(requestPhoneTextFormat[3], gameName),
			String.format(requestPhoneTextFormat[4], gameName),
			String.format(requestPhoneTextFormat[5], gameName),
			String.format(requestPhoneTextFormat[6], gameName),
			String.format(requestPhoneTextFormat[7], gameName),
			String.format(requestPhoneTextFormat[8], gameName),
			String.format(requestPhoneTextFormat[9], gameName),
			String.format(requestPhoneTextFormat[10], gameName),
			String.format(requestPhoneTextFormat[11], gameName),
			String.format(requestPhoneTextFormat[12], gameName),
			String.format(requestPhoneTextFormat[13], gameName),
			String.format(requestPhoneTextFormat[14], gameName),
			String.format(requestPhoneTextFormat[15], gameName)
	};
	
	
	/**
	 * Built the same way from requestContactsTextFormat, with the same fixed sixteen indexes.
	 */
	private String[] requestContactsTexts = {
			String.format(requestContactsTextFormat[0], gameName),
			String.format(requestContactsTextFormat[1], gameName),
			String.format(requestContactsTextFormat[2], gameName),
			String.format(requestContactsTextFormat[3], gameName),
			String.format(requestContactsTextFormat[4], gameName),
			String.format(requestContactsTextFormat[5], gameName),
			String.format(requestContactsTextFormat[6], gameName),
			String.format(requestContactsTextFormat[7], gameName),
			String.format(requestContactsTextFormat[8], gameName),
			String.format(requestContactsTextFormat[9], gameName),
			String.format(requestContactsTextFormat[10], gameName),
			String.format(requestContactsTextFormat[11], gameName),
			String.format(requestContactsTextFormat[12], gameName),
			String.format(requestContactsTextFormat[13], gameName),
			String.format(requestContactsTextFormat[14], gameName),
			String.format(requestContactsTextFormat[15], gameName)
	};
	
	/**
	 * Built the same way from requestPhoneNContactsTextFormat. All three arrays are formatted in
	 * declaration order during the single construction in getInstance.
	 */
	private String[] requestPhoneNContactsTexts = {
			String.format(requestPhoneNContactsTextFormat[0], gameName),
			String.format(requestPhoneNContactsTextFormat[1], gameName),
			String.format(requestPhoneNContactsTextFormat[2], gameName),
			String.format(requestPhoneNContactsTextFormat[3], gameName),
			String.format(requestPhoneNContactsTextFormat[4], gameName),
			String.format(requestPhoneNContactsTextFormat[5], gameName),
			String.format(requestPhoneNContactsTextFormat[6], gameName),
			String.format(requestPhoneNContactsTextFormat[7], gameName),
			String.format(requestPhoneNContactsTextFormat[8], gameName),
			String.format(requestPhoneNContactsTextFormat[9], gameName),
			String.format(requestPhoneNContactsTextFormat[10], gameName),
			String.format(requestPhoneNContactsTextFormat[11], gameName),
			String.format(requestPhoneNContactsTextFormat[12], gameName),
			String.format(requestPhoneNContactsTextFormat[13], gameName),
			String.format(requestPhoneNContactsTextFormat[14], gameName),
			String.format(requestPhoneNContactsTextFormat[15], gameName)
	};

}
