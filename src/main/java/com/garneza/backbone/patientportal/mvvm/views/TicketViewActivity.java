/*
 * Shows a single screen from the ticket layout and looks up its ticket view.
 */
package com.garneza.backbone.patientportal.mvvm.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garneza.backbone.patientportal.R;
import com.vipulasri.ticketview.TicketView;

public class TicketViewActivity extends AppCompatActivity {

    private TicketView ticketView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_view);

        // findViewById only finds the view after setContentView above has inflated the layout;
        // before that it returns null.
        ticketView = (TicketView)findViewById(R.id.ticketView);

    }
}
