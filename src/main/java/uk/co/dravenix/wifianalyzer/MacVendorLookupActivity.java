/*
 * Shows one card for each access point held by AccessPointManager, stacking its SSID, BSSID and
 * comment vertically. onCreate builds every card first, then appends them in list order to the
 * root LinearLayout of the layout; createIntent gives callers the intent that opens this screen.
 */
package uk.co.dravenix.wifianalyzer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.apptrix.wifianalyser.R;

public class MacVendorLookupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mac_vendor_lookup);

        List<AccessPoint> accessPointList = AccessPointManager.getInstance()
                .getAccessPoints();
        LinearLayout linearLayout = findViewById(R.id.activity_mac_vendor_lookup);
        List<CardView> cardViewList = new ArrayList<>();

        // An empty access-point list leaves the screen with only the layout's own content.
        for(AccessPoint accessPoint : accessPointList) {
            addVendorCard(cardViewList, accessPoint);
        }

        for(CardView cardView : cardViewList) {
            linearLayout.addView(cardView);
        }


    }

    private void addVendorCard(List<CardView> cardViewList, AccessPoint accessPoint) {
        CardView cardView = new CardView(this);
        // Fills the parent's width and wraps its height; this one object is reused for the inner
        // layout and each text view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        cardView.setLayoutParams(params);
        // The radius and padding are raw pixel values, not dp, and zero elevation makes the cards
        // draw flat.
        cardView.setRadius(4);
        cardView.setContentPadding(15, 15, 15, 15);
        cardView.setMaxCardElevation(0);
        cardView.setCardElevation(0);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        TextView titleText = new TextView(this);
        titleText.setLayoutParams(params);
        titleText.setText(accessPoint.getSsid());
        titleText.setTextColor(Color.WHITE);
        // Only the SSID line gets a set size (18 dp) and a white colour; the other two lines keep
        // the theme defaults.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        TextView bssidText = new TextView(this);
        bssidText.setLayoutParams(params);
        bssidText.setText(accessPoint.getBssid());

        TextView commentText = new TextView(this);
        commentText.setLayoutParams(params);
        commentText.setText(accessPoint.getComment());

        linearLayout.addView(titleText);
        linearLayout.addView(bssidText);
        linearLayout.addView(commentText);

        cardView.addView(linearLayout);

        cardViewList.add(cardView);
    }


    /**
     * Used by the Mac vendor item in HomeActivity's drawer to open this screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MacVendorLookupActivity.class);
    }



}
