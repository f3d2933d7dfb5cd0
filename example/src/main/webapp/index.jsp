<%@ page contentType="text/html; charset=UTF-8" import="org.ralnebex.dbgrid.*" %>
<%@ taglib prefix="nk" uri="/ralnebex" %>
<!DOCTYPE html>
<html>
<head><title>ralnebex tags</title></head>
<body>
<nk:topTools id="top">[{name:'File'},{name:'Help'}]</nk:topTools>
<nk:leftMenu id="menu">[{name:'People',url:'index.jsp'}]</nk:leftMenu>
<form method="post">
	<p>User <nk:inputText id="user" name="user" chtype="server" veri="select id from person where name in (:user_s, :alias_s)"/></p>
	<p>Name <nk:inputText id="fullname" name="fullname" allownull="false" width="200"/></p>
	<p>Password <nk:inputPass id="pass" name="pass" showpass="true"/></p>
	<p>Tags <nk:multInputText id="tags" name="tags" value="red,green"/></p>
	<p>Person <nk:ajaxInputText id="person" name="person" sql="select id, name from person where name like ?" length="10"/></p>
	<p>Day <nk:dateTime id="day" name="day" isInitNowDate="yes" prave="dateFmt:'yyyy/MM/dd'"/></p>
</form>
<%
	String sql = request.getParameter("sql");
	if (sql != null) {
%>
<table>
	<tr><th>column</th><th>type</th></tr>
<%		for (CellParItem cell : NDBGridUtil.getCellType(request, sql)) { %>
	<tr><td><%= cell.getCellname() %></td><td><%= cell.getType() %></td></tr>
<%		} %>
</table>
<%	} %>
</body>
</html>
