package de.syrezo.rubens.forms.agb2024.freistempel;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Address fields of the franking machine form.
 */
public class FreistempelAddressField extends FormFieldBase {
}
