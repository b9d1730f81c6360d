// Stand-in backend: FAQ calls (the list and one full article).
package backendstandin;

import backendstandin.BackendStandIn.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static backendstandin.Store.array;
import static backendstandin.Store.pick;
import static backendstandin.Store.str;

final class MiscCalls {

    private MiscCalls() {
    }

    static void register(BackendStandIn s) {
        Store st = s.store;
        s.sql("SP_Hospital_MobileApp", "6", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : st.table("faqs")) out.add(pick(f, "iMast_Faq_Entry_id", "cMast_Faq_Title", "cMast_Faq_Category"));
            return Reply.json(out);
        });
        s.sql("SP_Hospital_MobileApp", "7", r -> {
            JsonObject f = st.byField("faqs", "iMast_Faq_Entry_id", r.p("Search"));
            return Reply.json(f == null ? new JsonArray() : array(pick(f, "cTMast_Faq_Desc")));
        });
    }
}
