/*
 * Checks the about screen as reached from the main menu. The email, website and Facebook buttons
 * must each start the expected intent, Facebook's link depends on an installed app and on the
 * network, and back must finish with a transition. Every test gets a fresh screen from the setup
 * method, which follows the intent that MainActivity actually sends.
 */
package com.selnetra.aartisangrah;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActTest {

    private static final String FB_PAGE = "https://www.facebook.com/ExampleDeveloper";

    private AboutUsAct about;

    @Before
    public void openFromTheMainMenu() throws Exception {
        // Opening through the menu item rather than building AboutUsAct directly also tests the
        // intent MainActivity starts.
        MainActivity main = AppFlow.startMain();
        shadowOf(main).clickMenuItem(R.id.action_aboutus);
        about = AppFlow.follow(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emailOffersAChooserForTheEnquiryWithTheDeviceId() {
        // Both the permission and the device id are set before the click, because the subject
        // asserted below must end with this id after the fixed prefix.
        shadowOf(about.getApplication()).grantPermissions(READ_PHONE_STATE);
        shadowOf((TelephonyManager) about.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        about.findViewById(R.id.email).performClick();
        // The started intent is a chooser, and the mail itself rides inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"info@developer.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Business Enquiry from Mobile App -356938035643809", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Dear Developer Team", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void websiteOpensTheDevelopersSite() {
        about.findViewById(R.id.website).performClick();
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.developer.example", site.getDataString());
    }

    @Test
    public void facebookOpensThePageInTheAppOrTheBrowser() {
        about.findViewById(R.id.facebook).performClick();
        assertEquals(FB_PAGE, shadowOf(about).getNextStartedActivity().getDataString());

        // With the Facebook app at version 3002850 the button wraps the page in the fb scheme
        // link, while with no app it opens the page directly.
        MainActivityTest.installFacebook(about, 3002850);
        about.findViewById(R.id.facebook).performClick();
        assertEquals("fb://facewebmodal/f?href=" + FB_PAGE, shadowOf(about).getNextStartedActivity().getDataString());

        // Offline, the click shows the no-internet dialog and starts nothing, even though the app
        // is installed.
        AppFlow.goOffline();
        about.findViewById(R.id.facebook).performClick();
        AppFlow.assertNoInternetDialog();
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void backFinishesWithItsAnimation() {
        // Back must finish the screen and leave animations a and b pending as its enter and exit
        // transition.
        about.onBackPressed();
        assertTrue(about.isFinishing());
        assertEquals(R.anim.a, shadowOf(about).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.b, shadowOf(about).getPendingTransitionExitAnimationResourceId());
    }
}
