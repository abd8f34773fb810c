/*
 * Checks what readAsset returns for three kinds of input: an exact table name gives a string of
 * fixed length, any other spelling gives null, and an exact name gives an empty string when
 * TiVerify cannot be loaded.
 */
package com.obdalia.fantastic.prezi3soundwave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;
import java.net.URLClassLoader;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;

public class AssetCryptImplTest
{
	private final KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();

	@Test
	public void knownFilenameGivesItsRangesData()
	{
		assertEquals(5072, assetCrypt.readAsset("app.js").length());
		// The last entry needs the whole blob.
		assertEquals(1264, assetCrypt.readAsset("modules/websites/websites.js").length());
	}

	@Test
	public void nameNotInTheTableAsWrittenGivesNull()
	{
		// Lookup matches names exactly, with no leading slash or "./" stripped.
		assertNull(assetCrypt.readAsset("/app.js"));
		assertNull(assetCrypt.readAsset("./app.js"));
		assertNull(assetCrypt.readAsset("unknown.js"));
	}

	@Test
	public void knownFilenameGivesEmptyStringWhenTiVerifyCannotBeLoaded() throws Exception
	{
		URL classes = AssetCryptImpl.class.getProtectionDomain().getCodeSource().getLocation();
		// With a null parent, every class comes from this loader's location, so AssetCryptImpl is
		// loaded afresh and resolves TiVerify through findClass below.
		ClassLoader hidingTiVerify = new URLClassLoader(new URL[] { classes }, null)
		{
			@Override
			protected Class<?> findClass(String name) throws ClassNotFoundException
			{
				if (name.equals("org.appcelerator.titanium.TiVerify"))
				{
					throw new ClassNotFoundException(name);
				}
				return super.findClass(name);
			}
		};
		Class<?> impl = hidingTiVerify.loadClass(AssetCryptImpl.class.getName());
		Object reader = impl.newInstance();
		// Reflection is needed because this loader's AssetCryptImpl is a different class from the
		// test's, so a cast would fail.
		assertEquals("", impl.getMethod("readAsset", String.class).invoke(reader, "app.js"));
	}
}
