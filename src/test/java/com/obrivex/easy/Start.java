/*
 * Reuses the test's launch and helpers to print the main screen once, against whatever answers on
 * port 8080.
 */
package com.obrivex.easy;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Not a test (README): starts MainApplication against the running search stand-in, prints the main screen. */
public class Start extends MainApplicationTest {
	/**
	 * Starts no SongServer, so SearchTask.server keeps its default.
	 */
	@Before
	public void setUp() {
		launch();
	}

	/**
	 * Empty, since no server was started to stop.
	 */
	@After
	public void tearDown() {
	}

	@Test
	public void start() {
		System.out.println(((TextView) view(R.id.nameapp)).getText() + "\n" + titles());
	}
}
