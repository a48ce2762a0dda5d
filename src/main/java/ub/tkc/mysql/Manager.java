package ub.tkc.mysql;

import java.security.SecureRandom;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.md_5.bungee.api.connection.ProxiedPlayer;

public class Manager {

	static MySQL sql;
	
	/**
	 * Bans a player
	 * 
	 * @param player	Current player
	 * @param until		Ban end point
	 * @param reasonId	Reason ID
	 * @param bannedBy  Player who banned this player
	 */
	
	public static void banPlayer(String player, final String until, final String reasonId, String bannedBy){
		String old = getOldBans(player);
		old += (getNow()+","+reasonId);
		String query = "UPDATE `playerstates` SET `banuntil`=?,"
				+ "`banreason`=?, bannedby=?, "+ "`oldbans`=? WHERE name=?";
		MySQL.update(query, until, String.valueOf(getReason(Integer.parseInt(reasonId))), bannedBy, old, player);
		banPoints(3, 2, player);
	}
	
	/**
	 * Permanently bans a player because of too many banpoints
	 */
	public static void ptsBan(String player){
		String old = getOldBans(player);
		old += (getNow()+","+-1);
		String query = "UPDATE `playerstates` SET `banuntil`='PERM',"
				+ "`banreason`='Banpoints over 100', bannedby='CONSOLE', "+ "`oldbans`=? WHERE name=?";
		MySQL.update(query, old, player);
	}
	
	/**
	 * Unbans a player
	 * 
	 * @param player
	 */
	public static void unbanPlayer(String player){
		String query = "UPDATE `playerstates` SET `banuntil`=null,"+ "`banreason`=null, bannedby=null WHERE name=?";
		MySQL.update(query, player);
	}
	
	/**
	 * Adds a player to the player table if his uuid is not there yet
	 * 
	 * @param player
	 * @param uuid
	 */
	public static void addPlayer(String player, String uuid){
		if(playerExists(uuid))return;
		String query = "INSERT INTO playerstates(uuid, name) VALUES (?,?)";
		MySQL.update(query, uuid, player);
	}
	
	/**
	 * Checks if the player exists
	 * 
	 * @param uuid
	 * @return
	 */
	public static boolean playerExists(String uuid){
		try{
			String query = "SELECT * FROM playerstates WHERE uuid=?";
			ResultSet rs = MySQL.get(query, uuid);
			if(rs.next()){return true;}else{return false;}
		}catch(Exception e){
			return false;
		}
	}
	
	
	/**
	 * Checks if player exists with this name
	 */
	public static boolean playerExistsName(String name){
		try{
			String query = "SELECT * FROM playerstates WHERE name=?";
			ResultSet rs = MySQL.get(query, name);
			if(rs.next()){return true;}else{return false;}
		}catch(Exception e){
			return false;
		}
	}
	
	
	/**
	 * Get the old bans for a player in this format:
	 * oldbans      -> 2017-05-16 11:30:00,1;2017-05-16 11:32:33,2;
	 * reason			-> 1, 2
	 * 
	 * @param player
	 * @return
	 */
	public static String getOldBans(String player){
		try{
			String query = "SELECT oldbans FROM playerstates WHERE name=?";
			ResultSet rs = MySQL.get(query, player);
			if(rs.next()){
				String s = (rs.getString("oldbans")!=null ? rs.getString("oldbans") : "");
				if(!s.equalsIgnoreCase("")){
					s += ";";
				}
				return s;
			}else{
				return "";
			}
		}catch(Exception e){
			return "";
		}
	}
	
	
	/**
	 * Get the ban info of this player as "until;reason;bannedby"
	 * 
	 * @param player
	 * @return
	 */
	public static String isBanned(String player){
		try{
			String query = "SELECT * FROM playerstates WHERE name=?";
			ResultSet rs = MySQL.get(query, player);
			if(rs.next()){
				return rs.getString("banuntil")+";"+rs.getString("banreason")+";"+rs.getString("bannedby");
			}else{
				return "null;null;null";
			}
		}catch(Exception e){
			return "PERM;ERROR, CONTACT ADMIN";
		}
	}
	
	/**
	 * Checks if the player is banned
	 * 
	 * @param player
	 * @return
	 */
	public static boolean isPlayerBanned(String player){
		try{
			String query = "SELECT * FROM playerstates WHERE name=?";
			ResultSet rs = MySQL.get(query, player);
			if(rs.next()){
				if(!(rs.getString("banuntil")==null)){
					return true;
				}else{
					return false;
				}
				
			}else{
				return false;
			}
		}catch(Exception e){
			return false;
		}
	}
	
	
	/**
	 * Creates a reason
	 * 
	 * @param name			Name of the reason
	 * @param typeName		"mute" or "kick", anything else is a ban
	 * @param time			THIS will be the amount of time a thing will be banned/muted, kicks don't have a time!
	 * @param unit			Time unit
	 * @param report		Set reason reportable or not
	 */
	public static void addReason(String name, String typeName, String time, String unit, boolean report){
		int id = 0;
		int type = 0;
		if(typeName.equalsIgnoreCase("mute")){type=1;}
		if(typeName.equalsIgnoreCase("kick")){type=2;}
		try{
			ResultSet rs = MySQL.get("SELECT MAX(id) as id FROM reasons");
			if(rs.next()){
				id=rs.getInt("id");
			}
		}catch(Exception e){}
		
		id++;
		String query = "INSERT INTO reasons(name, id, type, bantime, report) VALUES (?, "+id+", "+type+", "+"?,"+report+")";
		MySQL.update(query, name, (time.equalsIgnoreCase("perm") ? time : time+"-"+unit));
	}
	
	/**
	 * Edits a reason
	 * 
	 * @param name
	 * @param typeName
	 * @param time
	 * @param report
	 */
	
	public static void editReason(String name, String typeName, String time, boolean report){
		int type = 0;
		if(typeName==null){
			type=0;
		}else if(typeName.equalsIgnoreCase("ban")){
			type=0;
		}else if(typeName.equalsIgnoreCase("mute")){
			type=1;
		}else if(typeName.equalsIgnoreCase("kick")){
			type=2;
		}
		String bt = time!=null ? "bantime=?" : "";
		String ty = typeName!=null ? "type='"+type+"'" : "";
		String query = "UPDATE reasons SET "+ty+(ty!="" ? "," : "")+""+bt+(bt!="" ? "," : "")+"report="+report+" WHERE name=?";
		if(time!=null){
			MySQL.update(query, time, name);
		}else{
			MySQL.update(query, name);
		}
	}
	
	/**
	 * Removes a reason
	 * 
	 * @param name
	 */
	public static void remReason(String name){
		String query = "DELETE FROM reasons WHERE name=?";
		MySQL.update(query, name);
	}
	
	
	/**
	 * Checks if a reason exists by id and gets the name
	 * 
	 * @param id
	 * @return
	 */
	public static String getReason(int id){
		try{
			ResultSet rs = MySQL.get("SELECT * FROM reasons WHERE id="+id);
			if(rs.next()){
				return rs.getString("name");
			}else{
				return null;
			}
		}catch(Exception e){
			return null;
		}
	}
	
	
	/**
	 * Get ban type
	 * 
	 * @param id
	 * @return
	 */
	public static int getReasonType(int id){
		try{
			ResultSet rs = MySQL.get("SELECT * FROM reasons WHERE id="+id);
			if(rs.next()){
				return rs.getInt("type");
			}else{
				return -1;
			}
		}catch(Exception e){
			return -1;
		}
	}
	
	/**
	 * Check if Reason exists
	 * 
	 * @param name
	 * @return
	 */
	public static boolean reasonExists(String name){
		try{
			ResultSet rs = MySQL.get("SELECT * FROM reasons WHERE name=?", name);
			if(rs.next()){
				return true;
			}else{
				return false;
			}
		}catch(Exception e){
			return true;
		}	
	}
	
	
	/**
	 * Gets all the reasons
	 * 
	 * @return	All reasons // One reasons between a \n
	 */
	public static String getReasons(){
		try{
			String s = "";
			ResultSet rs = MySQL.get("SELECT * FROM reasons ORDER BY id ASC");
			while(rs.next()){
				s+="§7➼ §e"+rs.getInt("id")+" §8⋆ §a"+rs.getString("name")+" §8⋆ §e"+(rs.getInt("type")==0? "BAN" : (rs.getInt("type")==1? "MUTE" : "KICK"))+"\n";
			}
			if(s.length() == 0){
				return null;
			}else{
				s+="§§§END§§§";
				return s;
			}
		}catch(Exception e){
			return null;
		}
		
	}
	
	/**
	 * Get a reason time length by ID
	 * This could be "3-d" or "perm"
	 * 
	 * @param id
	 * @return
	 */
	public static String getTime(int id){
		try{
			ResultSet rs = MySQL.get("SELECT * FROM reasons WHERE id="+id);
			if(rs.next()){
				return rs.getString("bantime");
			}else{
				return null;
			}
		}catch(Exception e){
			return null;
		}
	}
	
	/**
	 * Get the ID of a reason by the String
	 * 
	 * @param name
	 * @return
	 */
	public static int getReasonId(String name){
		try{
			ResultSet rs = MySQL.get("SELECT * FROM reasons WHERE name=?", name);
			if(rs.next()){
				return rs.getInt("id");
			}else{
				return -1;
			}
		}catch(Exception e){
			return -1;
		}
	}
	
	
	/**
	 * Mutes a player
	 * 
	 * @param player
	 * @param until
	 * @param reasonId
	 * @param mutedBy
	 */
	public static void mutePlayer(String player, final String until, final String reasonId, String mutedBy){
		String old = getOldMutes(player);
		old += (getNow()+","+reasonId);
		String query = "UPDATE `playerstates` SET `muteuntil`=?,"
				+ "`mutereason`=?, mutedby=?, "+ "`oldmutes`=? WHERE name=?";
		MySQL.update(query, until, String.valueOf(getReason(Integer.parseInt(reasonId))), mutedBy, old, player);
		banPoints(1, 2, player);
	}
	
	
	/**
	 * Unmutes a player
	 * 
	 * @param player
	 */
	public static void unmutePlayer(String player){
		String query = "UPDATE `playerstates` SET `muteuntil`=null, `mutereason`=null, mutedby=null WHERE name=?";
		MySQL.update(query, player);
	}
	

	/**
	 * Get the old mutes for a player in this format:
	 * 
	 * oldmutes      -> 2017-05-16 11:30:00,1;2017-05-16 11:32:33,2;
	 * reason			-> 1, 2
	 * 
	 * @param player
	 * @return
	 */
	public static String getOldMutes(String player){
		try{
			String query = "SELECT oldmutes FROM playerstates WHERE name=?";
			ResultSet rs = MySQL.get(query, player);
			if(rs.next()){
				String s = (rs.getString("oldmutes")!=null ? rs.getString("oldmutes") : "");
				if(!s.equalsIgnoreCase("")){
					s += ";";
				}
				return s;
			}else{
				return "";
			}
		}catch(Exception e){
			return "";
		}
	}
	
	
	/**
	 * Get the mute info of this player as "until;reason;mutedby"
	 * 
	 * @param player
	 * @return
	 */
	public static String isMuted(String player){
		try{
			String query = "SELECT * FROM playerstates WHERE name=?";
			ResultSet rs = MySQL.get(query, player);
			if(rs.next()){
				return rs.getString("muteuntil")+";"+rs.getString("mutereason")+";"+rs.getString("mutedby");
			}else{
				return "PERM;ERROR, CONTACT ADMIN";
			}
		}catch(Exception e){
			return "PERM;ERROR, CONTACT ADMIN";
		}
	}
	
	
	/**
	 * Check if the player is muted
	 * @param player
	 * @return
	 */
	public static boolean isPlayerMuted(String player){
		try{
			String query = "SELECT * FROM playerstates WHERE name=?";
			ResultSet rs = MySQL.get(query, player);
			if(rs.next()){
				
				System.out.println(rs.getString("muteuntil"));
				if(!(rs.getString("muteuntil")==null)){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Banpoints are punishment points
	 * 
	 * set the banpoints
	 * remove the banpoints
	 * add the banpoints
	 * get the banpoints
	 * resets the banpoints
	 * return banpoints amount after changes
	 * 
	 * @param amount
	 * @param mode(0->set/1->rem/2->add/3->get/4->reset)
	 * @return
	 */
	public static int banPoints(int amount, int mode, String player){
		int newPoints = 0;
		if(mode==0){newPoints=amount;}
		int bp = 0;
		try{
			String query = "SELECT * FROM playerstates WHERE name=?";
			ResultSet rs = MySQL.get(query, player);
			if(rs.next()){
				bp = rs.getInt("banpoints");
			}
		}catch(Exception e){
			
		}
		
		if(mode==1){
			bp = amount>=bp ? 0 : bp-amount;
			newPoints = bp;
		}
		
		if(mode==2){
			bp += amount;
			newPoints = bp;
		}
		
		if(mode==3){
			newPoints = bp;
		}
		
		if(mode==4){
			newPoints = 0;
		}

		
		String query = "UPDATE playerstates SET banpoints="+newPoints+" WHERE name=?";
		MySQL.update(query, player);
		return newPoints;
	}
	
	
	/**
	 * Create a web account
	 * 
	 * @param user
	 * @param rank
	 * @return	Password
	 */
	@SuppressWarnings("deprecation")
	public static String createAccount(ProxiedPlayer user, String rank){
		String pass = genRandString(16);
		String query = "INSERT INTO webaccounts() VALUES (?,?,"+"?,?)";
		MySQL.update(query, user.getUniqueId().toString(), user.getName(), rank.toUpperCase(), pass);
		return pass;
	}
	
	
	/**
	 * Check if Account exists
	 * 
	 * @param user
	 * @return
	 */
	public static boolean accountExists(ProxiedPlayer user){
		try{
			ResultSet rs = MySQL.get("SELECT * FROM webaccounts WHERE uuid=?", user.getUniqueId().toString());
			if(rs.next()){
				return true;
			}else{
				return false;
			}
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Check if Account exists
	 * 
	 * @param user
	 * @return
	 */
	public static boolean accountExistsByString(String user){
		try{
			ResultSet rs = MySQL.get("SELECT * FROM webaccounts WHERE name=?", user);
			if(rs.next()){
				return true;
			}else{
				return false;
			}
		}catch(Exception e){
			return false;
		}
	}
	
	
	/**
	 * Update web account
	 * 
	 * @param user
	 * @param rank
	 */
	public static void updateAccount(String user, String rank){
		String query = "UPDATE webaccounts SET rank=? WHERE name=?";
		MySQL.update(query, rank.toUpperCase(), user);
	}
	
	
	/**
	 * Remove a web account
	 * 
	 * @param user
	 */
	public static void removeAccount(String user){
		String query = "DELETE FROM webaccounts WHERE name=?";
		MySQL.update(query, user);
	}
	
	
	/**
	 * Check if a web rank exists
	 * 
	 * @param name
	 * @return
	 */
	public static boolean webrankExists(String name){
		try{
			ResultSet rs = MySQL.get("SELECT * FROM webranks WHERE name=?", name);
			if(rs.next()){
				return true;
			}else{
				return false;
			}
		}catch(Exception e){
			return false;
		}
	}
	
	
	public static void addWebrank(String name, boolean mute, boolean ban, boolean points, boolean manage){
		String query = "INSERT INTO webranks() VALUES (?,"+ban+","+mute+","+points+","+manage+")";
		MySQL.update(query, name);
	}
	
	
	/**
	 * Edit a webrank
	 */
	
	public static void editWebrank(String name, boolean mute, boolean ban, boolean points, boolean manage){
		String query = "UPDATE `webranks` SET `canban`="+ban+",`canmute`="+mute+",`canshowpoints`="+points+","
		+"`canmanageserver`="+manage+" WHERE `name`=?";
		MySQL.update(query, name);
	}
	
	
	/**
	 * Remove a webrank
	 * 
	 * @param name
	 */
	public static void remWebrank(String name){
		String query = "DELETE FROM webranks WHERE name=?";
		MySQL.update(query, name);
	}
	
	
	/**
	 * Sets whether the player can be banned
	 * 
	 * @param player
	 */
	public static void unbanable(String player, boolean state){
		String query = "UPDATE playerstates SET isBannable="+state+" WHERE name=?";
		MySQL.update(query, player);
	}
	
	
	/**
	 * Get all the reports reasons
	 * 
	 * @return	All reasons // One reasons between a \n
	 */
	public static String getReportReasons(){
		try{
			String s = "";
			ResultSet rs = MySQL.get("SELECT * FROM reasons WHERE report=true ORDER BY id ASC");
			while(rs.next()){
				s+="§7➼  §a"+rs.getString("name")+"\n";
			}
			if(s.length() == 0){
				return null;
			}else{
				s+="§§§END§§§";
				return s;
			}
		}catch(Exception e){
			return null;
		}		
	}
	
	
	/**
	 * Check if reason exists and is a report reason
	 * 
	 * @param reason
	 * @return
	 */
	public static boolean isReportReason(String reason){
		try{
			ResultSet rs = MySQL.get("SELECT * FROM reasons WHERE name=? AND report=true", reason);
			if(rs.next()){
				return true;
			}else{
				return false;		
			}
		}catch(Exception e){
			return false;
		}	
	}
	
	
	/**
	 * Checks if the player is bannable
	 * 
	 * @param player
	 * @return
	 */
	public static boolean isBannable(String player){
		try{
			ResultSet rs = MySQL.get("SELECT * FROM playerstates WHERE name=? AND isBannable=true", player);
			if(rs.next()){
				return true;
			}else{
				return false;
			}
		}catch(Exception e){
			return false;
		}
	}
	
	
	/**
	 * Get all members of a rank split by \n
	 * 
	 * @param rank
	 * @return
	 */
	public static String getRankMembers(String rank){
		try{
			ResultSet rs = MySQL.get("SELECT * FROM webaccounts WHERE rank=?", rank);
			String str = "";
			while (rs.next()){
				str+="§7➼ §e"+rs.getString("name")+"\n";
			}
			return str;
		}catch(Exception e){
			return "";
		}
	}
	
	
	@SuppressWarnings("deprecation")
	public static String getNow(){
		Calendar c = Calendar.getInstance();   
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH)+1;
		int date = c.get(Calendar.DATE);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		return year+"-"+(month > 9 ? month : "0"+month)+"-"+(date > 9 ? date : "0"+date)+" "+(hour > 9 ? hour : "0"+hour)+":"+(minute > 9 ? minute : "0"+minute)+":"+(second > 9 ? second : "0"+second);
	}
	
	public static boolean isInt(String s){
		try{
			Integer.parseInt(s);
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Translates "2017-05-12 15:24:26" to a ArrayList<Integer>
	 * 
	 * @param dateString
	 * @return
	 */
	public static ArrayList<Integer> translateDate(String dateString){
		ArrayList<Integer> al = new ArrayList<Integer>();
		try{
			String year = dateString.split("\\s*-\\s*")[0];
			String month = dateString.split("\\s*-\\s*")[1];
			String date = dateString.split("\\s*-\\s*")[2].split("\\s* \\s*")[0];
			String hour = dateString.split("\\s*:\\s*")[0].split("\\s* \\s*")[1];
			String minute = dateString.split("\\s*:\\s*")[1];
			String second = dateString.split("\\s*:\\s*")[2];
			if(!isInt(year) || !isInt(minute) || !isInt(hour) || !isInt(date) || !isInt(month) || !isInt(second)){
				return null;
			}else{
				List<Integer> list = Arrays.asList(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), Integer.parseInt(hour), Integer.parseInt(minute), Integer.parseInt(second));
				for(Integer integer : list){
					al.add(integer);
				}
				return al;
			}
		}catch(Exception e){
			return null;
		}
		
		
	}
	
	
	/**
	 * Creates a random string in certain lengths
	 * 
	 * @param length
	 * @return
	 */
	public static String genRandString(int length){
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_-!\"$%&/()=?";
		String result = "";
		for(int i = 0;i<length;i++){
			SecureRandom rand = new SecureRandom();
			int x = rand.nextInt(chars.length());
			result += chars.split("\\s*\\s*")[x];
		}
		return result;
	}
}
