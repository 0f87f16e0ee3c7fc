package com.torrazo.sopcreport.renderer;

import com.torrazo.entityinterfaces.message.EMessageLevel;
import com.torrazo.entityinterfaces.message.IMessage;
import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.sopcmodel.util.MessageLogger;
import com.torrazo.utilities.Utilities;
import com.torrazo.utilities.altNode.AltNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Class to handle creation of "talkback" file after a system generation.
 * 
 * This class generates an XML file in a directory (see below)
 * containing a dump of the system plus a list of any messages
 * above Info level and the creation date.
 */
public class Talkback
{

	/** Set when the SOPC_TALKBACK_ENABLE environment variable is non-blank. */
	public static boolean enableTalkbackTesting = false;
	static {
		String enabler = System.getenv("SOPC_TALKBACK_ENABLE");
		if (enabler != null && enabler.trim().length() > 0)
			enableTalkbackTesting = true;
	}
	
	public static final String leafNameBase = "sopcbuilder_talkback_";
	public static final String fnameSuffix = ".xml";
	/**
	 * List of folder names to try, in order stated.
	 * A leading $ denotes an environment variable.
	 */
	private static final String[] genericPath = new String[]{"$TEMP", "$TMP", "$TMPDIR"};
	private static final String[] unixOnlyPath = new String[]{"/tmp"};
	private static final String[] winOnlyPath = new String[0];
	private static String[] placementPath = null;
	/**
	 * Generic locations come first. Windows adds no fixed folder, while other systems fall back to
	 * /tmp.
	 */
	static
	{
		// find the right (OS-specific) part of the path
		String osStr = Utilities.getShortOS();
		boolean isWin = osStr != null && osStr.startsWith("win");
		String[] sysDependent = isWin ? winOnlyPath : unixOnlyPath;
		
		// Build the full path now that we know the OS-specific part
		placementPath = new String[genericPath.length + sysDependent.length];
		System.arraycopy(genericPath,   0, placementPath, 0, genericPath.length);
		System.arraycopy(sysDependent, 0, placementPath, genericPath.length, sysDependent.length);
	}
	
	/**
	 * Return talkback directory to put the XML file.
	 * Tries, in order, the directories named by the TEMP, TMP and TMPDIR
	 * environment variables, then the OS-specific ones (/tmp on non-Windows).
	 * The first existing, writable directory is used.
	 * @return directory to place the file in (null => none found)
	 */
	public static File getTalkbackDir()
	{
		for (String dirName: placementPath)
		{
			// Entries starting with $ name an environment variable. An unset or empty variable is
			// skipped, not treated as a path.
			if (dirName.charAt(0) == '$')
			{
				dirName = System.getenv(dirName.substring(1));
				if (dirName == null || dirName.length() == 0)
					continue;
			}
			File dir = new File(dirName);
			if (dir.exists() && dir.isDirectory() && dir.canWrite())
				return dir;
		}
		return null;
	}

	private static final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	private static final SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	
	/**
	 * Get new file to put talkback XML into.
	 * Notes:
	 * <ul>
	 * <li>If a file cannot be found, this method may have side effects
	 * (i.e. delete (or try to) delete older talkback files.</li>
	 * <li>Limits number of files to maximum of 99 in any given directory
	 * if roll-over occurs, oldest (by modification date) file will be deleted</li>
	 * </ul>
	 * @return File, or null if cannot get/create or use a file.
	 */
	public static File getNewFile()
	{
		File talkbackDir = getTalkbackDir();
		if (talkbackDir == null)
			return null;
		Date today = new Date(System.currentTimeMillis());
		String todaysDate = dateFormat.format(today);
		File tbFile = null;
		File oldestTB = null;
		long oldestDTM = Long.MAX_VALUE;
		boolean needToReuse = true;
		for (int i = 0; i < 99; i++)
		{
			// The name is the base, today's yyyyMMdd, a two-digit index and .xml, e.g.
			// sopcbuilder_talkback_<yyyyMMdd>07.xml. Only indices 00 to 98 are tried.
			String testFname = MessageFormat.format("{0}{1}{2,number,00}{3}", leafNameBase, todaysDate, i, fnameSuffix);
			tbFile = new File(talkbackDir, testFname);
			try
			{
				// createNewFile returns false when the name already exists, so a name is claimed
				// only if this call actually created the file.
				if (tbFile.createNewFile())
				{
					needToReuse = false;
					break;
				}
			} catch (IOException ioex) { }
			
			// Couldn't get this file - remember the oldest so we can have another go later.
			long tbDTM = tbFile.lastModified();
			// canWrite is false for a file that does not exist, so a name whose creation failed
			// with an I/O error is not picked for reuse.
			if (tbDTM < oldestDTM && tbFile.canWrite())
			{
				oldestTB = tbFile;
				oldestDTM = tbDTM;
			}
		}
		
		if (needToReuse)
		{
			if (oldestTB == null)
				tbFile = null;
			else
			{
				// We use the oldest file we found earlier, if after
				// a deletion, we can make a new file.
				oldestTB.delete();
				tbFile = oldestTB;
				try
				{
					// Another process may recreate the name between the delete and this call. In
					// that case nothing is returned.
					if (!tbFile.createNewFile())
						tbFile = null;
				} catch (IOException ioex) { tbFile = null; }
			}
		}
		
		if (tbFile != null)
		{
			// If we can't set read/write access for the owner, then it isn't useful
			if (!tbFile.setWritable(true, true) || 
					!tbFile.setReadable(true, true))
			{
				tbFile.delete();
				tbFile = null;
			}
		}
		return tbFile;
	}
	/**
	 * Attempt to generate talkback file.
	 * Things that can go wrong/stop this from working:
	 * <ul>
	 * <li>no usable TEMP/TMP/TMPDIR environment variable set</li>
	 * <li>no OS specific element of search path (which is added after the non-specific ones)
	 * 		<ul> 
	 * 			<li>unix:  /tmp</li>
	 * 			<li>win-*: none</li>
	 * 		</ul>
	 * 		Only one directory allowed (i.e. first encountered, working in order
	 * 		of TEMP/TMP/TMPDIR env. var. first, then OS-specific bit.</li>
	 * <li>If a similarly-named file can't be written through.</li>
	 * <li>Cannot set owner read/write after creation</li>
	 * </ul>
	 * @param logger MessageLogger to collect messages from (may be null)
	 * @param ens Ensemble to dump.
	 * @return String giving full path where generated file is, if successful,
	 * 	or null on any error.
	 */
	public static String generate(MessageLogger logger, Ensemble ens, String ensName)
	{
		// create a file to put data into
		try
		{
			File tbFile = Talkback.getNewFile();
			if (tbFile == null)
				return null;

			// Collect messages above Info level
			Vector<AltNode> msgs = new Vector<AltNode>();
			if (logger != null)
			{
				// Enum compareTo follows declaration order, so only levels declared after Info are
				// kept.
				for (IMessage msg: logger.getMessages())
					if (msg.getLevel().compareTo(EMessageLevel.Info) > 0)
					{
						AltNode msgNode = new AltNode("message", "", 2);
						msgNode.addChild(new AltNode("level", msg.getLevel().name(), 1));
						msgNode.addChild(new AltNode("text", msg.getProblemDescription(), 1));
						msgs.add(msgNode);
					}
			}

			// Add date component
			AltNode buildDate = new AltNode("creation", null, 2);
			// The creation date is added after the messages and goes into the same list passed to
			// XMLdump.
			msgs.add(buildDate);
			Date now = new Date(System.currentTimeMillis());
			String dateStr = dateFmt.format(now);
			buildDate.addChild(new AltNode(null,  dateStr, 11));

			
			GenerateSopcXml gen = GenerateSopcXml.makeTalkbackXML();
			String talkOut = gen.XMLdump(ens, msgs);
			// A file that cannot be opened here raises an unchecked exception instead of returning
			// null. The already-created file is left in place.
			PrintStream fOut = new PrintStream(tbFile);
			fOut.print(talkOut);
			
			fOut.flush();
			fOut.close();
			return tbFile.getAbsolutePath();
		} 
		catch (FileNotFoundException fnfEx) { throw new RuntimeException(fnfEx); }
	}
}
