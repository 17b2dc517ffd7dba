/*
 * Builds XML in memory, in temp files and in app files, and checks what XMLHelper makes of it.
 * getBusBigCity maps a route-plan result onto the tubar classes, and getMapBarPos reads lonlat
 * items. getDocument parses the document at a URL, getDocument1 parses an app file, and
 * getMapBarPosUrl builds a conversion query. The j helper joins values with Arrays.toString, so
 * each assertion compares a whole row of fields at once.
 */
package com.example.tools;

import static org.junit.Assert.*;

import com.example.info.PointInfo;
import com.example.info.Position;
import com.example.info.tubar.*;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Robolectric: XMLHelper logs through android.util.Log; getDocument1 needs a Context.
@RunWith(RobolectricTestRunner.class)
public class XMLHelperTest {
	static Document doc(String s) throws Exception {
		return new SAXBuilder().build(new StringReader(s));
	}

	static String j(Object... o) {
		return Arrays.toString(o);
	}

	static String pos(ArrayList<Position> ps) {
		String s = "";
		// Each position is followed by ';', so a con parsed from "1,2;3,1" comes back as
		// "1,2;3,1;".
		for (Position p : ps) s += p.getPosStr() + ";";
		return s;
	}

	static String item(int n) {
		// Every field carries n, so the two items can't be confused. The station text holds two
		// groups, ("An","Bn") and ("Cn"), separated by ':'. Each geometry holds two x,y pairs.
		return "<item id='i" + n + "'><busrate>r" + n + "</busrate><time>t" + n + "</time><distance>d" + n
				+ "</distance><texiCost>c" + n + "</texiCost><detail>e" + n + "</detail><line>l" + n
				+ "</line><station>(\"A" + n + "\",\"B" + n + "\"):(\"C" + n + "\")</station><walkroutes>"
				+ "<walk id='w" + n + "' time='1' distance='2' desc='go' direction='N'>1,2;3," + n
				+ "</walk></walkroutes><routelatlons><vehicle id='v" + n + "' time='5' waittime='6'>5,6;7," + n
				+ "</vehicle></routelatlons><pois><point id='p" + n + "' name='P" + n + "'>8,9;10," + n
				+ "</point></pois><linedetails><linedetail id='k" + n + "' shortname='S" + n
				+ "' type='bus'/></linedetails></item>";
	}

	@Test
	public void busBigCityParsesRoutePlan() throws Exception {
		Document d = doc("<result city='tz' orig='1,2' dest='3,4'><parameters><city>c</city><orig>o</orig>"
				+ "<dest>d</dest><all>1</all><customer>2</customer><encode>u</encode><sort>s</sort></parameters>"
				+ "<bus count='2' time='9'>" + item(1) + item(2)
				+ "</bus><mapinfo><center>5,5</center><scale>7</scale></mapinfo></result>");
		result r = XMLHelper.getBusBigCity(d);
		parameters p = r.getParameters();
		// Reads the attributes on result, the child texts of parameters, the count and time on
		// bus, and mapinfo; count and time come back as the numbers 2 and 9.
		assertEquals("[tz, 1,2, 3,4, c, o, d, 1, 2, u, s, 2, 9, 5,5, 7]", j(r.getCity(), r.getOrig(), r.getDest(),
				p.getCity(), p.getOrig(), p.getDest(), p.getAll(), p.getCustomer(), p.getEncode(), p.getSort(),
				r.getBus().getCount(), r.getBus().getTime(), r.getMapinfo().getCenter(), r.getMapinfo().getScale()));
		assertEquals(2, r.getBus().getItems().size());
		for (int n = 1; n <= 2; n++) {
			item i = r.getBus().getItems().get(n - 1);
			assertEquals(j("i" + n, "r" + n, "t" + n, "d" + n, "c" + n, "e" + n, "l" + n), j(i.getId(),
					i.getBusrate(), i.getTime(), i.getDistance(), i.getTexiCost(), i.getDetail(), i.getLine()));
			// Station parses to a list of string arrays, one per group separated by ':', with the
			// quotes removed.
			assertEquals("[A" + n + ", B" + n + "][C" + n + "]2", Arrays.toString(i.getStation().get(0))
					+ Arrays.toString(i.getStation().get(1)) + i.getStation().size());
			walk w = i.getWalkroutes().get(0);
			// The time and distance attributes of walk come back as numbers, and its text becomes
			// a list of Positions.
			assertEquals(j("w" + n, 1, 2, "go", "N", "1,2;3," + n + ";", 1), j(w.getId(), w.getTime(),
					w.getDistance(), w.getDesc(), w.getDirection(), pos(w.getCon()), i.getWalkroutes().size()));
			vehicle v = i.getRoutelatlons().get(0);
			assertEquals(j("v" + n, 5, 6, "5,6;7," + n + ";"), j(v.getId(), v.getTime(), v.getWaittime(), pos(v.getCon())));
			point pt = i.getPois().get(0);
			// A point's con holds two PointInfo, and each takes the point's name. The second is
			// "10,n", so x is 10 and y is n.
			PointInfo c = pt.getCon().get(1);
			assertEquals(j("p" + n, "P" + n, 2, 10, n, "P" + n), j(pt.getId(), pt.getName(), pt.getCon().size(),
					c.getX(), c.getY(), pt.getCon().get(0).getName()));
			linedetail l = i.getLinedetails().get(0);
			assertEquals(j("k" + n, "S" + n, "bus"), j(l.getId(), l.getShortname(), l.getType()));
		}
		XMLOutputter o = new XMLOutputter(Format.getCompactFormat());
		// docTOStr must serialise d so that parsing it again gives the same compact output.
		assertEquals(o.outputString(d), o.outputString(doc(XMLHelper.docTOStr(d))));
		// A result with an empty bus and no parameters or mapinfo gives null.
		assertNull(XMLHelper.getBusBigCity(doc("<result city='tz'><bus/></result>")));
	}

	@Test
	public void documentFromUrlAndMapBarPos() throws Exception {
		File f = File.createTempFile("pos", ".xml");
		f.deleteOnExit();
		// The second lonlat has a newline and spaces around it, and its posStr must come back
		// trimmed as "3,4".
		Files.write(f.toPath(), "<r><item count='2'><lonlat id='3'>1.5,2.5</lonlat><lonlat id='4'>\n 3,4 </lonlat></item></r>".getBytes());
		// getDocument accepts a file: URL, so this test needs no network.
		MapBarPos m = XMLHelper.getMapBarPos(XMLHelper.getDocument(f.toURI().toURL().toString()));
		assertEquals(j(2, "1.5,2.5", 3, "3,4", 4, "[1.5,2.5, 3,4]"), j(m.getCount(), m.getLonlat().get(0).getPosStr(),
				m.getLonlat().get(0).getId(), m.getLonlat().get(1).getPosStr(), m.getLonlat().get(1).getId(), m.getLonlatStrings()));
		Files.write(f.toPath(), "<r>".getBytes());
		// An unclosed root gives null rather than an exception, and so does a string that isn't a
		// URL.
		assertNull(XMLHelper.getDocument(f.toURI().toURL().toString()));
		assertNull(XMLHelper.getDocument("no url"));
		android.content.Context c = RuntimeEnvironment.getApplication();
		// FileTool.save writes an app file that getDocument1 then reads by name; the non-ASCII
		// text must survive the round trip.
		FileTool.save(c, "p.xml", "<r><item count='1'><lonlat id='1'>泰,2</lonlat></item></r>");
		assertEquals("泰,2", XMLHelper.getMapBarPos(XMLHelper.getDocument1(c, "p.xml")).getLonlatStrings().get(0));
		String u = "http://203.0.113.10:8885/decode/get84to02.jsp?latlon=";
		// Each Position is appended as "x,y;" after the fixed prefix, and the String overload
		// appends its text once, followed by ';'.
		assertEquals(u + "1,2;3,4;", XMLHelper.getMapBarPosUrl(new ArrayList<>(Arrays.asList(new Position("1", "2"), new Position("3", "4")))));
		assertEquals(u + "5,6;", XMLHelper.getMapBarPosUrl("5,6"));
	}
}
