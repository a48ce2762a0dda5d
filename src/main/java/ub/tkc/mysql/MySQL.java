/*
 * Keeps one shared JDBC connection to a MySQL database on port 3306, which an instance opens with
 * connect and the static update, get and table helpers then use. These helpers first check
 * isConnected; with no open connection, update and table do nothing and get returns null, so
 * connect must run before any query. Read results are copied into an in-memory row set, so the
 * statement can close before the caller reads rows. Failures are reported to the proxy console
 * instead of being thrown.
 */
package ub.tkc.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetFactory;
import javax.sql.rowset.RowSetProvider;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.chat.TextComponent;

import ub.tkc.main.Main;

public class MySQL{
	
	/**
	 * The connection is static, so all instances share it, and connect is skipped while it is
	 * open.
	 */
	static Connection con;
	static Main main;
	static RowSetFactory rows;
	
	String host;
	String user;
	String pass;
	String base;
	
	public MySQL(String host, String user, String pass, String base){
		this.host = host;
		this.user = user;
		this.pass = pass;
		this.base = base;
	}
	
	public static void msg(String message){
		BungeeCord.getInstance().getConsole().sendMessage(new TextComponent(Main.prefix+" §a§lMySQL: §e"+message));
	}
	
	public static boolean isConnected(){
		if(con!=null){return true;}else{
			return false;
		}
	}
	
	public void connect(){
		if(!isConnected()){
			try{
				// The port is fixed at 3306; only the host and database name come from the fields.
				con = DriverManager.getConnection("jdbc:mysql://"+host+":"+"3306"+"/"+base, user, pass);
				msg("§aConnected!");
			}catch(SQLException e){
				msg("§4Error while connecting!");
				e.printStackTrace();
			}
		}
	}
	
	public void disconnect(){
		if(isConnected()){
			try{
				con.close();
				// Resetting to null makes isConnected report false so connect can reopen; if close
				// throws, con stays set.
				con = null;
				msg("§aDisconnected!");
			}catch(Exception e){
				msg("§4Error while disconnecting!");
			}
		}
	}
	
	public void table(String name, String specs){
		if(isConnected()){
			try(Statement st = con.createStatement()){
				st.executeUpdate("CREATE TABLE IF NOT EXISTS "+name+" ("+specs+")");
			}catch(Exception e){
				msg("§4Error while creating/loading table!");
			}
		}
	}
	
	public static void update(String sql){
		if(isConnected()){
			try(Statement st = con.createStatement()){
				st.executeUpdate(sql);
			}catch(Exception e){
				msg("§4Error while updating data!");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Runs an update with the given values bound to the ? placeholders
	 */
	public static void update(String sql, Object... params){
		if(isConnected()){
			try(PreparedStatement ps = con.prepareStatement(sql)){
				for(int i = 0; i < params.length; i++){
					// JDBC parameters are 1-based, so params[0] binds the first ? placeholder.
					ps.setObject(i+1, params[i]);
				}
				ps.executeUpdate();
			}catch(Exception e){
				msg("§4Error while updating data!");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Copies the rows into memory, so the statement that read them can be closed
	 */
	static ResultSet copy(ResultSet rs) throws SQLException{
		// The factory is created on the first read and then reused.
		if(rows==null){rows = RowSetProvider.newFactory();}
		CachedRowSet crs = rows.createCachedRowSet();
		crs.populate(rs);
		return crs;
	}
	
	public static ResultSet get(String sql){
		if(isConnected()){
			try(Statement st = con.createStatement()){
				return copy(st.executeQuery(sql));
			}catch(Exception e){
				msg("§4Error while getting data!");
			}
		}
		// Null means either no connection or a failed query; Manager's readers catch the resulting
		// exception and return their defaults.
		return null;
	}
	
	/**
	 * Runs a query with the given values bound to the ? placeholders
	 */
	public static ResultSet get(String sql, Object... params){
		if(isConnected()){
			try(PreparedStatement ps = con.prepareStatement(sql)){
				for(int i = 0; i < params.length; i++){
					ps.setObject(i+1, params[i]);
				}
				return copy(ps.executeQuery());
			}catch(Exception e){
				msg("§4Error while getting data!");
			}
		}
		return null;
	}
}
