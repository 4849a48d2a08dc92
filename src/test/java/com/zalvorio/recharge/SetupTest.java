package com.zalvorio.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 to 4: setup, web login, app PIN and sign-up. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {

	@Before
	public void reset() {
		Host.resetServer();
	}

	@Test
	public void setupStoresTheDownloadAndOpensTheLogin() {
		Webpin webpin = Host.setUp();
		DatabaseHandler db = new DatabaseHandler(webpin);
		assertEquals("Zalvorio Retail Point", db.getWeb("1"));
		assertEquals(6, db.getOptypearr().size());
		assertEquals("AT", db.getCode("Airtel"));
	}

	@Test
	public void signInReachesTheMainScreen() {
		MainActivity1 main = Host.signIn("1001", "secret1");
		assertTrue(main.getFragmentManager().findFragmentById(R.id.frame_container) instanceof MainActivity1Fragment);
	}
}
