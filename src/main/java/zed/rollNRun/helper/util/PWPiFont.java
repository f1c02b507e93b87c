package zed.rollNRun.helper.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import zed.rollNRun.ui.MainCanvas;

public class PWPiFont {
    
    ZedAnimation theZIF;
    
    /**
     * PWPiFont tiene toda la información necesaria para controlar la escritura
     * de textos uilizando las fuentes creadas con ZedInterface. 
     * <br><br>
     * - Dibuja un carácter con una determinada fuente.
     * <br>
     * - Dibuja líneas justificadas.
     * <br><br>
     * Los caracteres con acentos deben se mapeados a otros caracteres. La 
     * herramienta ZedInterface puede renderizar acentos sobre caracteres base.
     * Por ejemplo, el carácter á debe renderizarse como a y el carácter Ñ debe
     * renderizarse como N
     */
    
    //posición en la paleta actual.
    private int currentPalette=0;
    
    //ancho del carácter space.
    public int spaceSize;
    
    //Contiene los caracteres.
    public char[] chars;
    //contiene los frames de los caracteres.
    private short[] charFrames;
    
    //Altura del carácter más grande de la fuente.
    //NO incluye el valor del alineado vertical.
    public int fontHeight;
    
    //Separación entre líneas en pixeles.
    public int lineSpacing;
    
    //Separación entre caracteres en pixeles.
    public int charSpacing;
    
    public PWPiFont( byte[] in, int newPalette) {
        theZIF = new ZedAnimation(in, newPalette, true);
        currentPalette = theZIF.currentPaletteIdx;
        load(in);
        }

    private void load(byte[] in) {

        try {
            //Inicializar el stream.
            ByteArrayInputStream bais = new ByteArrayInputStream(in);
            DataInputStream dis = new DataInputStream(bais);
            
            //numero de frames de la HGE.
            dis.skipBytes(4);
            //Cargamos la información de la fuente.
            loadFontInfo(dis);
            
            //Ordenar por número de carácter
            initialize();

           } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Carga la información de una fuente desde un stream.
     */
    public void loadFontInfo(DataInputStream dis) throws IOException {

        setFontHeight(dis.readByte());
        setLineSpacing(dis.readByte());
        charSpacing = dis.readByte();
        spaceSize = dis.readByte();

        int caracteres = dis.readShort();
        
        chars = new char[caracteres];
        charFrames = new short[caracteres];

        for (int j = 0; j < caracteres; j++) {
            chars[j] = dis.readChar();
            charFrames[j]=dis.readShort();
        }

    }

    /**
     * Ordena el vector de caracteres por valor de carácter
     */
    private void initialize() {
        sortChars( 0, chars.length - 1 );
    }

    /**
     * Ordena una forma con un rango.
     *
     * @param First Primer punto.
     * @param Last Último punto.
     */
    private void sortChars(int First, int Last) {
        int nLow = First;
        int nHigh = Last;
        char c = chars[(First + Last) / 2];
        do {
            while (chars[nLow] < c && nLow < Last) {
                nLow++;
            }
            while (c < chars[nHigh] && nHigh > First) {
                nHigh--;
            }
            if (nLow <= nHigh) {

                char cAux = chars[nLow];
                short nAux = charFrames[nLow];

                chars[nLow] = chars[nHigh];
                charFrames[nLow] = charFrames[nHigh];

                chars[nHigh] = cAux;
                charFrames[nHigh] = nAux;

                nLow++;
                nHigh--;
            }
        } while (nLow <= nHigh);
        if (nLow > nHigh) {
            if (First < nHigh) {
                sortChars(First, nHigh);
            }
            if (nLow < Last) {
                sortChars(nLow, Last);
            }

            return;
        }
    }
    


    public void selectColor(int number){
        setCurrentPalette(number);
    }
    



    /**
     * Dibujar un texto autojustificado.
     *
     * En caso de tener sentido se podría implementar un tipo de justificación
     * que llene los espacios.
     *
     * @param graphics Donde se va a dibujar el texto.
     * @param text texto a dibujar
     * @param x Coordenada X para el dibujado
     * @param y Coordenada Y para el dibujado
     * @param width Ancho del texto para el ajuste de línea.
     * @param height Altura del texto para el ajuste de línea. La altura es
     * referida al cuerpo del texto. No incluye los caracteres que sobresalen
     * hacia arriba o abajo.
     * @param anchor alineación
     */
    public short[][] drawString(Graphics graphics, String text, int x, int y, int width, int height, int anchor) {
        return drawString(graphics, text.toCharArray(), x, y, width, height, anchor);

    }

    /**
     * Dibujar un texto autojustificado.
     *
     * En caso de tener sentido se podría implementar un tipo de justificación
     * que llene los espacios.
     *
     * @param graphics Donde se va a dibujar el texto.
     * @param text texto a dibujar
     * @param x Coordenada X para el dibujado
     * @param y Coordenada Y para el dibujado
     * @param width Ancho del texto para el ajuste de línea.
     * @param height Altura del texto para el ajuste de línea. La altura es
     * referida al cuerpo del texto. No incluye los caracteres que sobresalen
     * hacia arriba o abajo.
     * @param anchor alineación
     */
    public short[][] drawString(Graphics graphics, char[] text, int x, int y, int width, int height, int anchor) {
        short[][] mLineData = getLineData(text, width);
        
        drawFastString(graphics, text, x, y, width, height, anchor, mLineData);

        return mLineData;
    }

    /**
     * Dibujar un texto en la posición indicada. No realiza wrapping de palabras
     *
     * @param graphics Donde se va a dibujar el texto.
     * @param text texto a dibujar
     * @param x Coordenada X para el dibujado
     * @param y Coordenada Y para el dibujado
     * @param anchor alineación
     */
    public int drawString(Graphics graphics, String text, int x, int y, int anchor) {
        return drawString(graphics, text.toCharArray(), x, y, anchor);
    }

    /**
     * Dibujar un texto en la posición indicada. No realiza wrapping de palabras
     *
     * @param graphics Donde se va a dibujar el texto.
     * @param text texto a dibujar
     * @param x Coordenada X para el dibujado
     * @param y Coordenada Y para el dibujado
     * @param anchor alineación
     */
    public int drawString(Graphics graphics, char[] text, int x, int y, int anchor) {
        //Alineación vertical.
        if ((anchor & Graphics.TOP) != 0) {
            y += getFontHeight();
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= getLineSpacing();
        } else if ((anchor & Graphics.VCENTER) != 0) {
            y += getFontHeight() / 2;
        }

        //Alineado horizontal:
        int width = 0;
        if ((anchor & Graphics.RIGHT) != 0) {
            width = getLineWidth(text);
            x -= width;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            width = getLineWidth(text);
            x -= width / 2;
        }

        if (width == 0) {
            for (int i = 0; i < text.length; i++) {
                width += drawChar(graphics, text[i], x + width, y) + charSpacing;
            }
        } else {
            for (int i = 0; i < text.length; i++) {
                x += drawChar(graphics, text[i], x, y) + charSpacing;
            }
        }

        return width;
    }

    /**
     * Dibujar una frase desde el centro hacia los extremos.
     *
     * @param graphics Donde se va a dibujar el texto.
     * @param text texto a dibujar
     * @param x Coordenada X del centro del texto
     * @param y Coordenada Y para el dibujado
     * @param aniSpacing Separación entre caracteres al dibujar cada mitad
     * @return ancho del texto
     */
    public int drawAniString(Graphics graphics, char[] text, int x, int y, int aniSpacing) {
        //Alineación vertical.
        y += getFontHeight();
        int width = 0;

        width = getLineWidth(text);
        x -= width / 2;

        //Iniciar la animación.
        int length = text.length;
        int destination = 0;

        //Calcular la posición inicial.
        for (int i = 0; i < length / 2; i++) {
            destination += getCharacterWidth(text[i]) + charSpacing;
        }

        destination += x;

        for (int i = length / 2; i < length; i++) {
            destination += drawChar(graphics, text[i], destination, y) + aniSpacing;
        }


        destination = 0;
        for (int i = 0; i < (length / 2) - 1; i++) {
            destination += getCharacterWidth(text[i]) + charSpacing;
        }
        destination += x;

        for (int i = (length / 2) - 1; i >= 0; i--) {
            drawChar(graphics, text[i], destination, y);

            if (i > 0) {
                destination -= getCharacterWidth(text[i - 1]) + aniSpacing;
            }
        }
        return width;
    }

    //Para hacer un dibujado rápido con un set de datos fijo de líneas
    /**
     * Renderiza un texto ya pre procesado De aquí se obtiene un array con las
     * posiciones del inicio y final del texto de las líneas que deberían
     * dibujarse, lo cual facilita su uso con scrolls y el ajustado automático
     * de los contenidos con un tamaño de área de texto.
     *
     * @param graphics Objeto sobre el que dibujar
     * @param text El texto original
     * @param mLineData datos de las líneas en las que está dividido el texto.
     * Se obtiene a partir del texto original con el método getLineData.
     * @param x La coordenada X base
     * @param y La coordenada Y base
     * @param width El ancho del área de texto
     * @param anchor Anchor para la alineación
     * @param firstLine Primera línea a dibujar
     * @param totalLines Número de líneas a dibujar
     */
    public void drawFastString(Graphics graphics, char[] text, short[][] mLineData, int x, int y, int width, int anchor, int firstLine, int totalLines) {
        int lastLine = firstLine + totalLines;

        if (lastLine > mLineData.length) {
            lastLine = mLineData.length;
        }

        //Ajustado vertical.
        y += getFontHeight();

        if ((anchor & Graphics.RIGHT) != 0) {
            x += width;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            x += (width / 2);
        }

        //Dibujar las líneas.
        for (int currentLine = firstLine; currentLine < lastLine; currentLine++) {
            //Línea con datos no vacía
            if (currentLine >= 0 && mLineData[currentLine][2] != 0) {
                drawFastString(graphics, text, x, y, anchor, mLineData[currentLine]);
            }

            y += getLineSpacing() + getFontHeight();
        }
    }
public int iScrollY=0;
            public long iScrollStartTime=0;
    public void resetScroll(){
        iScrollStartTime=System.currentTimeMillis();
        iScrollY=0;
    }

    /**
     * Dibuja un String con autoponer ascroll.
     * Sólo se mostrará como scroll si se sale de rango
     * @param graphics
     * @param text
     * @param x
     * @param y
     * @param width
     * @param height
     * @param anchor
     */
    public void drawAutoScrollString(Graphics graphics, char[] text, int x, int y, int width, int height, int anchor) {
        
        //Reserva un margen de 1/16 del ancho
        short[][] mLineData=getLineData(text, width-(width>>4));
        int maxY=height/(fontHeight+lineSpacing);
        
        if(maxY<mLineData.length){
            
        
        if(System.currentTimeMillis()-iScrollStartTime>2000){
            
        //Move
        if(iScrollY++>mLineData.length*(fontHeight+lineSpacing))
            iScrollY=-mLineData.length*(fontHeight+lineSpacing);
        
        }
        
        }
        
        
        graphics.setClip(x,y,width,height);
        drawFastString(graphics, text, mLineData, x, y-(iScrollY%(fontHeight+lineSpacing)) , width, anchor, iScrollY/(fontHeight+lineSpacing),maxY+2);
        
        MainCanvas.getInstance();
        graphics.setClip(0,0,MainCanvas.SCREEN_WIDTH,MainCanvas.SCREEN_HEIGHT);
    }

    /**
     * Dibujar un texto y devolver las líneas en las que ha interacturado
     * @param graphics
     * @param text
     * @param x
     * @param y
     * @param width
     * @param height
     * @param anchor
     * @param mLineData
     * @return
     */
    public short[][] drawFastString(Graphics graphics, char[] text, int x, int y, int width, int height, int anchor, short[][] mLineData) {
        //Alineación vertical.
        int visibleLines = (height + getLineSpacing()) / (getFontHeight() + getLineSpacing());

        if (mLineData.length < visibleLines) {
            visibleLines = mLineData.length;
        }
        int visibleHeight = visibleLines == 1 ? (visibleLines * getFontHeight()) : (visibleLines * (getLineSpacing() + getFontHeight()));

        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= visibleHeight;
        } else if ((anchor & Graphics.VCENTER) != 0) {
            y += getFontHeight() + ((height - visibleHeight) >> 1);
        } else {
            y += getFontHeight();
        }

        if ((anchor & Graphics.RIGHT) != 0) {
            x += width;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            x += (width / 2);
        }

        //Dibuja las líneas.
        for (int i = 0; i < visibleLines; i++) {
            if (mLineData[i][2] != 0) {
                drawFastString(graphics, text, x, y, anchor, mLineData[i]);
            }

            y = y + getLineSpacing() + getFontHeight();
        }

        return mLineData;

    }

    /**
     * Dibuja una línea de texto según los datos en lineData (según la información de inicio y final de
     * línea de getLineData
     * @param graphics
     * @param text
     * @param x
     * @param y
     * @param anchor
     * @param lineData información de inicio y final de línea de getLineData
     */
    public void drawFastString(Graphics graphics, char[] text, int x, int y, int anchor, short[] lineData) {
        //Horizontal

        if ((anchor & Graphics.RIGHT) != 0) {
            x -= lineData[2];
        } else if ((anchor & Graphics.HCENTER) != 0) {
            x -= lineData[2] / 2;
        }

        //Dibujar la línea.
        for (int currentCharacter = lineData[0]; currentCharacter < lineData[1] + 1; currentCharacter++) {
            x += drawChar(graphics, text[currentCharacter], x, y) + charSpacing;
        }
    }

    /**
     * Dibujar un carácter en un contexto gráfico.
     *
     * @param g Contexto gráfico sobre el que dibujar.
     * @param character carácter a dibujar. Debe estar entre los caracteres de
     * la fuente.
     * @param x Coordenada X para el dibujado
     * @param y Coordenada Y para el dibujado
     *
     * @return Devolver el ancho del carácter en pixeles. ( 0 en caso de no
     * haber podido dibujar el carácter )
     */
    public int drawChar(Graphics g, char character, int x, int y) {
        if (character == ' ') {
            return spaceSize;
        }
        int charToDraw = binarySearchOnChars(character, 0, chars.length - 1);
        if (charToDraw == -1) {
            return 0;
        }
        theZIF.setPalette(getCurrentPalette());
        theZIF.drawFrame(g, charFrames[charToDraw], x, y, 0);

        return theZIF.getFrameWidth(charFrames[charToDraw]);
    }

    /**
     * Devolver un vector con el inicio y final de carácter por línea
     *
     * @param text  Texto dela línea
     * @param width Ancho del texto para el ajuste de línea.
     * @return por cada línea: índice del primer carácter, índice del último
     * carácter y ancho en pixeles
     */
    public short[][] getLineData(char[] text, int width) {
        Vector result = new Vector();
        int wordWidth = 0;
        short[] currentLine;
        short[] data;
        short[][] ret;

        currentLine = new short[3];
        currentLine[0] = 0;
        currentLine[1] = 0;
        currentLine[2] = 0;
        int i = 0;

        //Recorrer la frase.
        while (i < text.length) {
            wordWidth = 0;

            //Buscar la palabra.
            while (i < text.length && text[ i] != '\n' && text[ i] != ' ') {
                wordWidth += getCharacterWidth(text[i]) + charSpacing;
                i++;
            }

            if (currentLine[2] == 0) {
                currentLine[1] = (short) (i - 1);
                currentLine[2] += wordWidth;
            } //Ajustado de líneas.
            else {
                if (currentLine[2] + spaceSize + charSpacing + wordWidth < width) {
                    currentLine[1] = (short) (i - 1);
                    currentLine[2] += spaceSize + charSpacing + wordWidth;
                } else {
                    //Nueva línea.
                    result.addElement(currentLine);
                    currentLine = new short[3];

                    currentLine[0] = (short) (((short[]) result.elementAt(result.size() - 1))[1] + 2);
                    currentLine[1] = (short) (i - 1);
                    currentLine[2] = (short) wordWidth;
                }
            }

            if (i < text.length && text[ i] == '\n') {
                //Nueva línea.
                result.addElement(currentLine);
                currentLine = new short[3];
                currentLine[0] = (short) (i + 1);
                currentLine[1] = (short) (i + 1);
                currentLine[2] = 0;
            }

            //Saltarse el espacio.
            i++;
        }

        //Asegurar los límites para la última línea
        if (currentLine[0] > text.length - 1) {
            currentLine[0] = (short) (text.length - 1);
        }
        if (currentLine[1] > text.length - 1) {
            currentLine[1] = (short) (text.length - 1);
        }
        if (currentLine[0] < 0) {
            currentLine[0] = 0;
        }
        if (currentLine[1] < 0) {
            currentLine[1] = 0;
        }

        //Añadir a result la última línea.
        result.addElement(currentLine);

        //Pasarlo a array
        ret = new short[result.size()][];
        int auxSize;
        for (i = 0; i < result.size(); i++) {

            data = (short[]) result.elementAt(i);
            ret[i] = new short[3];
            ret[i][0] = data[0];
            ret[i][1] = data[1];
            //- charSpacing porque al final se añade un espacio innecesario.	
            auxSize = data[2] - charSpacing;
            ret[i][2] = (short) (auxSize >= 0 ? auxSize : 0);
        }

        return ret;
    }

    /**
     * Obtener el ancho de la línea
     *
     * @param text Texto de la línea
     */
    public int getLineWidth(char[] text) {
        if (text.length < 1) {
            return 0;
        }

        int lineWidth = 0;
        lineWidth += getCharacterWidth(text[0]);

        char auxChar;
        for (int i = 1; i < text.length; i++) {
            auxChar = text[i];
            lineWidth += getCharacterWidth(auxChar) + charSpacing;
        }

        return lineWidth;
    }

    /**
     * Obtener el ancho del carácter
     *
     * @param character carácter
     */
    public int getCharacterWidth(char character) {
        if (character == ' ') {
            return spaceSize;
        }
        int charToDraw = binarySearchOnChars(character, 0, chars.length - 1);
        if (charToDraw < 0) {
            return 0;
        }

        return theZIF.getFrameWidth(charFrames[charToDraw]);
    }

    /**
     * Búsqueda binaria de un carácter en el vector ordenado de caracteres.
     *
     * @param ch carácter a buscar
     * @param left primer índice del rango
     * @param right último índice del rango
     * @return índice del carácter o -1 si no está
     */
    public int binarySearchOnChars(char ch, int left, int right) {
        if (right < left) {
            return -1;
        }

        int middle = (left + right) / 2;

        if (chars[middle] == ch) {
            return middle;
        } else if (ch < chars[middle]) {
            return binarySearchOnChars(ch, left, middle - 1);
        } else {
            return binarySearchOnChars(ch, middle + 1, right);
        }

    }

    public void setFontHeight(int fontHeight) {
        this.fontHeight = fontHeight;
    }

    public int getFontHeight() {
        return fontHeight;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getCurrentPalette() {
        return currentPalette;
    }

    public void setCurrentPalette(int currentPalette) {
        this.currentPalette = currentPalette;
    }

    /**
     * Función de dibujado rápido e invalida si se cambia alguno de los
     * parámetros para la preparación previa, por ejemnplo añadir una imagen al
     * texto
     */
    public void drawFastStringWithImage(Graphics graphics, char[] text, short[][] mLineData, int x, int y, int width, int anchor, int firstLine, int totalLines, int paletteAux) {
        //Solucion poco fea:
        boolean returnLine = false;

        int posicionCurrentLine = 0;
        int myFirstLine = firstLine;
        int myLastLine = myFirstLine + totalLines;

        if (myLastLine > mLineData.length) {
            myLastLine = mLineData.length;
        }
        y = y + fontHeight;

        if ((anchor & Graphics.RIGHT) != 0) {
            x += width;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            x += (width / 2);
        }

        //Hasta aqui normal

        for (int currentLine = myFirstLine; currentLine < myLastLine; currentLine++) {
            //Línea con datos no vacía
            if (mLineData[currentLine][2] != 0) {
                for (int currentCharacter = mLineData[currentLine][0]; currentCharacter < mLineData[currentLine][1] + 1; currentCharacter++) {
                    if (text[currentCharacter] == '~') {
                        posicionCurrentLine = Integer.valueOf("" + text[currentCharacter + 1]);
                        returnLine = true;
                    }

                }

                //Las líneas con marca de imagen (~n) no se dibujan como texto
                if (returnLine) {
                    returnLine = false;
                } else {
                    drawFastString(graphics, text, x, y, anchor, mLineData[currentLine]);
                }
            }

            y = y + lineSpacing + fontHeight;
        }
    }

}
