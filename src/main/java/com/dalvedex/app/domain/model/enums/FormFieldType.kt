/*
 * Input kinds a form field can take, such as text, number, photo or signature, each with a Turkish
 * label.
 */
package com.dalvedex.app.domain.model.enums

enum class FormFieldType(val displayName: String) {
    TEXT("Metin"),
    NUMBER("Sayı"),
    YES_NO("Evet / Hayır"),
    DROPDOWN("Açılır Liste"),
    MULTI_SELECT("Çoklu Seçim"),
    PHOTO("Fotoğraf"),
    SIGNATURE("İmza"),
    DATE("Tarih"),
    TEXTAREA("Uzun Metin"),
    CHECKBOX_GROUP("Onay Kutuları")
}
