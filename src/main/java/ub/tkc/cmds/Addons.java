/*
 * Static helpers shared by the command classes: prefixed chat output, integer and boolean parsing
 * of arguments, and date arithmetic. count turns offsets from the current time into a "yyyy-MM-dd
 * HH:mm:ss" string, and showcount does the same while also printing to standard output.
 * convertStringToDate reads that string shape back into a Calendar, which closes the loop between
 * storing and reading end times.
 */
package ub.tkc.cmds;

import java.util.Calendar;
import java.util.Locale;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;

import ub.tkc.main.Main;

public class Addons {
	
	static Main main;
	
	public static void noPerm(CommandSender sender) {
		sender.sendMessage(new TextComponent(Main.prefix+" §cInsufficient Permission."));
	}
	
	public static void sendMessage(String message, CommandSender sender) {
		sender.sendMessage(new TextComponent(Main.prefix+" "+message));
	}
	
	public static void consoleMessage(String message) {
		// Unlike sendMessage, this adds no Main.prefix and writes to the proxy console rather than
		// to a sender.
		BungeeCord.getInstance().getConsole().sendMessage(new TextComponent(message));
	}
	
	/**
	 * Returns true only when Integer.parseInt accepts the text. Null, empty text, decimals and
	 * values outside the int range all give false, while a sign such as "-5" or "+5" passes.
	 */
	public static boolean isInt(String text) {
		try {
			Integer.parseInt(text);
			return true;
		}
		catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * Adds each offset to the matching field of the current time. Calendar is lenient by default,
	 * so overflow carries over: minute 50 plus 20 minutes becomes minute 10 of the next hour, and
	 * negative offsets move back.
	 */
	public static String count(int years, int months, int days, int hours, int minutes, int seconds) {
		Calendar calendar = Calendar.getInstance(Locale.GERMANY);
		
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)+years);
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)+months);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)+days);
		calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY)+hours);
		calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE)+minutes);
		calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND)+seconds);
		// Reading the millis makes the calendar normalise any out-of-range fields, so the get
		// calls below return proper values for the same instant.
		long time_stamp = calendar.getTimeInMillis();
		
		calendar.setTimeInMillis(time_stamp);
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to print the calendar month.
		int month = calendar.get(Calendar.MONTH)+1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int seconds1 = calendar.get(Calendar.SECOND);
		
		
		// Each field below 10 gets one leading zero, so month 3 and second 9 print as 03 and 09.
		// The year is not padded.
		return year+"-"+(month > 9 ? month : ("0"+month))+"-"+(day > 9 ? day : ("0"+day))+" "+(hour > 9 ? hour : ("0"+hour))+":"+(minute > 9 ? minute : ("0"+minute))+":"+(seconds1 > 9 ? seconds1 : ("0"+seconds1));
	}
	
	/**
	 * Uses the same offset arithmetic and format as count. It also prints the current and the
	 * resulting time to standard output.
	 */
	public static String showcount(int years, int months, int days, int hours, int minutes, int seconds) {
		Calendar calendar = Calendar.getInstance(Locale.GERMANY);
		// get existing datetime
		int this_year = calendar.get(Calendar.YEAR);
		int this_month = calendar.get(Calendar.MONTH)+1;
		int this_day = calendar.get(Calendar.DAY_OF_MONTH);
		int this_hour = calendar.get(Calendar.HOUR_OF_DAY);
		int this_minute = calendar.get(Calendar.MINUTE);
		int this_seconds = calendar.get(Calendar.SECOND);
		// Prints the time before any offset is applied, in the same format as the result.
		System.out.println(this_year+"-"+(this_month > 9 ? this_month : ("0"+this_month))+"-"+(this_day > 9 ? this_day : ("0"+this_day))+" "+(this_hour > 9 ? this_hour : ("0"+this_hour))+":"+(this_minute > 9 ? this_minute : ("0"+this_minute))+":"+(this_seconds > 9 ? this_seconds : ("0"+this_seconds)));
		
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)+years);
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)+months);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)+days);
		calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY)+hours);
		calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE)+minutes);
		calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND)+seconds);
		long time_stamp = calendar.getTimeInMillis();
		
		calendar.setTimeInMillis(time_stamp);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH)+1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int seconds1 = calendar.get(Calendar.SECOND);
		System.out.println(year+"-"+(month > 9 ? month : ("0"+month))+"-"+(day > 9 ? day : ("0"+day))+" "+(hour > 9 ? hour : ("0"+hour))+":"+(minute > 9 ? minute : ("0"+minute))+":"+(seconds1 > 9 ? seconds1 : ("0"+seconds1)));
		
		return year+"-"+(month > 9 ? month : ("0"+month))+"-"+(day > 9 ? day : ("0"+day))+" "+(hour > 9 ? hour : ("0"+hour))+":"+(minute > 9 ? minute : ("0"+minute))+":"+(seconds1 > 9 ? seconds1 : ("0"+seconds1));
	}
	/**
	 * Returns the strings "true" or "false" rather than a Boolean, and null for any other text,
	 * which callers treat as invalid input. Matching ignores case, so "T" and "FALSE" are
	 * accepted, and a null argument throws NullPointerException.
	 */
	public static String convertBoolean(String text) {
		if(text.equalsIgnoreCase("true") || text.equalsIgnoreCase("t") || text.equalsIgnoreCase("1")) {
			return "true";
		}
		else if(text.equalsIgnoreCase("false") || text.equalsIgnoreCase("f") || text.equalsIgnoreCase("0")) {
			return "false";
		}
		else {
			return null;
		}
	}
	
	/**
	 * Expects "year-month-day hour:minute:second", allowing spaces around '-' and ':'. The month
	 * is the calendar month (1-12), as count writes it. Milliseconds keep the current time's
	 * value. Malformed text throws a NumberFormatException or an ArrayIndexOutOfBoundsException.
	 */
	public static Calendar convertStringToDate(String text) {
		// Each field is split out of the whole text again. For text "a-b-c d:e:f", splitting on
		// '-' gives a, b and "c d:e:f", and the day is the part of that third piece before the
		// space.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, Integer.parseInt(text.split("\\s*-\\s*")[0]));
		calendar.set(Calendar.MONTH, Integer.parseInt(text.split("\\s*-\\s*")[1])-1);
		calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text.split("\\s*-\\s*")[2].split("\\s* \\s*")[0]));
		// The first ':' piece is "a-b-c d"; splitting it on the space gives "d" at index 1, which
		// is the hour.
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text.split("\\s*:\\s*")[0].split("\\s* \\s*")[1]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(text.split("\\s*:\\s*")[1]));
		// After splitting on ':', e and f are the second and third pieces, which become minute and
		// second.
		calendar.set(Calendar.SECOND, Integer.parseInt(text.split("\\s*:\\s*")[2]));
		return calendar;
	}

}
