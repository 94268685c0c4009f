<?xml version="1.0"?>
<!-- Merges the fragments under <mergeXML> into one document with the root of the first;
     copies any other document as it is. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:template match="/mergeXML" priority="2">
    <xsl:element name="{name(*[1])}">
      <xsl:copy-of select="*[1]/@*"/>
      <xsl:copy-of select="*/*"/>
    </xsl:element>
  </xsl:template>
  <xsl:template match="/*">
    <xsl:copy-of select="."/>
  </xsl:template>
</xsl:stylesheet>
