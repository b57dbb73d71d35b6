package de.syrezo.rubens.forms.agb2024_2.shipping;

/**
 * Adds the postage service field to the surcharge fee fields.
 */
public class PostageServiceForm extends SurchargeFeeForm {
    private static final String postageService = "frankierservice";

    /**
     * The parameter shadows the field-name constant, so the class name qualifies it.
     */
    public void setPostageService(String postageService) {
        setField(PostageServiceForm.postageService, postageService);
    }

}
