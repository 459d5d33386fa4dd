/*
 * Holds one subscription group from the server: a creation time string, an integer id, a name and
 * an integer sort order. Gson in SubscribeCateList fills the fields directly from JSON keys of the
 * same names.
 */
package com.veldania.souyue.headline.net.http.demo;

import com.veldania.souyue.headline.common.module.DontObfuscateInterface;

public class GroupMoudle implements DontObfuscateInterface{
			private String create_time;
			private int   group_id;
			private String group_name;
			private int group_sort;
			
			public void setCreate_time(String create_time) {
				this.create_time = create_time;
			}
			public void setGroup_id(int group_id) {
				this.group_id = group_id;
			}
			public void setGroup_name(String group_name) {
				this.group_name = group_name;
			}
			public void setGroup_sort(int group_sort) {
				this.group_sort = group_sort;
			}
			public String getCreate_time() {
				return create_time;
			}
			public int getGroup_id() {
				return group_id;
			}
			public String getGroup_name() {
				return group_name;
			}
			public int getGroup_sort() {
				return group_sort;
			}
			
			/**
			 * Writes JSON-like text nested under a "GroupMoudle" key, with only the string fields
			 * quoted and a null string printed as "null" inside quotes, e.g. {"GroupMoudle"
			 * :{"create_time":"null", group_id:3, "group_name":"a", group_sort:0}}.
			 */
			@Override
			public String toString() {
				StringBuilder sb = new StringBuilder();
				sb.append("{\"GroupMoudle\" :");
				sb.append("{\"create_time\":\"");
				sb.append(this.create_time);							
				sb.append("\"");	
				sb.append(", group_id:");
				sb.append(this.group_id);
				sb.append(", \"group_name\":\"");
				sb.append(this.group_name);
				sb.append("\"");
				sb.append(", group_sort:");
				sb.append(this.group_sort);
				sb.append("}");
				sb.append("}");				
				return sb.toString();
			}
						
		}
