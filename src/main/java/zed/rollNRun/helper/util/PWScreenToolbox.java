package zed.rollNRun.helper.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PWScreenToolbox {
    
    private static PWScreenToolbox toolbox;
    
    public static PWScreenToolbox get(){
        if(toolbox==null)
            toolbox=new PWScreenToolbox();
        return toolbox;
    }
    
    public PWScreenToolbox() {}
    
    /**
     * Crea una imagen de color plano
     * @param width
     * @param height
     * @param argbColor
     * @return 
     */
    public Image createARGBImage(int width,int height,int argbColor){
        Image image=Image.createImage(width,height);
        Graphics graphics=image.getGraphics();
        graphics.setColor(argbColor);
        graphics.fillRect(0, 0,width,height);
        
        return image;
    }

    /**
     * Crea una imagen transparente
     * @param width
     * @param height
     * @return 
     */
    public Image createTransparentImage(int width,int height){
        return Image.createRGBImage(new int[width*height],width,height,true);
    }
    
    /**
     * No hay cache de imágenes: no hace nada
     */
    public void cleanCache(){
    }
    
    //Devuelve una imagen de la carpeta /x/
    public Image getImage(String data){
        try {
            return Image.createImage("/x/"+data);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        return null;
    }
    
    public void cacheAll(){
        
    }
    
    public void cache(String[] resources){
    }
    
    public void cacheAll(String[] resources){
    }
    
    
    public void cleanCache(String[] resources){
    }

    public void cleanCache(String resource)
    {
    }
    
    /**
     * Carga un recurso del jar como array de bytes
     * @param file
     * @return 
     */
    public byte[] getResource(String file)
	{
		try
		{
			DataInputStream d = new DataInputStream(this.getClass().getResourceAsStream("/" + file));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[100];
            int readed=d.read(buffer);
			while (readed!=-1)
			{
				baos.write(buffer,0,readed);
                readed=d.read(buffer);
			}
			d.close();
			return baos.toByteArray();
		}
		catch (Exception e)
		{
			System.out.println("Err loading " + file + ": " + e.getMessage());
		}
        
		return null;
	}
    
    public Image getGMGImage(String file){
        try {
            return Image.createImage(file);
        } catch (IOException ex) {
            ex.printStackTrace();
       }
        return null;
    }
    
}
