/*
 * Holds one FAQ entry as three strings, an id, a title and a category. They are set once in the
 * constructor, never change, and the adapter reads them through the getters.
 */
package com.garneza.backbone.patientportal.Home.Top_FAQ;

public class TopFAQ_ListView {
    private final String cMast_Faq_Title;
    private final String iMast_Faq_Entry_id;
    private final String cMast_Faq_Category;

    /**
     * Arguments come in the order id, title, category, which differs from the field declaration
     * order.
     */
    public TopFAQ_ListView(String iMast_Faq_Entry_id, String cMast_Faq_Title, String cMast_Faq_Category) {
        this.iMast_Faq_Entry_id = iMast_Faq_Entry_id;
        this.cMast_Faq_Title = cMast_Faq_Title;
        this.cMast_Faq_Category = cMast_Faq_Category;
    }

    public String getiMast_Faq_Entry_id() {
        return iMast_Faq_Entry_id;
    }

    public String getcMast_Faq_Title() {
        return cMast_Faq_Title;
    }

    public String getcMast_Faq_Category() {
        return cMast_Faq_Category;
    }
}
