// Does the Titanium runtime's part: reads each asset named on the command line through AssetCryptImpl.
import com.obdalia.fantastic.prezi3soundwave.AssetCryptImpl;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class ReadAssets
{
	public static void main(String[] args)
	{
		KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();
		for (String filename : args) {
			String data = assetCrypt.readAsset(filename);
			System.out.println(data == null ? filename + ": no such asset" : filename + " " + data.length());
		}
	}
}
