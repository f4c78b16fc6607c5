/*
 * Checks that SerializableCookie lets an HttpClient cookie survive Java serialisation. Every
 * attribute the cookie carries is set to a value other than its default, the wrapper is written to
 * bytes and read back, and each attribute is then compared on the cookie read back.
 */
package org.zaltador.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

public class SerializableCookieTest {

	@Test
	public void cookieSurvivesJavaSerialisation() throws Exception {
		BasicClientCookie original = new BasicClientCookie("session", "abc123");
		original.setComment("login");
		original.setDomain("example.org");
		original.setExpiryDate(new Date(1800000000000L));
		original.setPath("/game");
		original.setVersion(1);
		original.setSecure(true);
		SerializableCookie wrapper = new SerializableCookie(original);
		// Before serialisation the wrapper hands back the very cookie it was given, not a copy.
		assertSame(original, wrapper.getCookie());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(wrapper);
		out.close();
		// The cookie is read back from a fresh stream, so every attribute below has to come from
		// the serialised bytes and not from the original object.
		Cookie copy = ((SerializableCookie) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject()).getCookie();

		assertEquals("session", copy.getName());
		assertEquals("abc123", copy.getValue());
		assertEquals("login", copy.getComment());
		assertEquals("example.org", copy.getDomain());
		assertEquals(new Date(1800000000000L), copy.getExpiryDate());
		assertEquals("/game", copy.getPath());
		assertEquals(1, copy.getVersion());
		assertTrue(copy.isSecure());
	}
}
